/*
 * Builds a fixed two-entry list of category types, income first and expense second, each pairing a
 * label from the current activity's string resources with a literal code; the criteria argument is
 * ignored.
 */
package com.evvatra.uang.model.proxy;

import android.app.Activity;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.CategoryType;
import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.log.LogFactory;

import java.util.ArrayList;

public class CategoryTypeData implements IList {
    public static final String NAME = "CategoryTypeData";

    public ArrayList<IData> getData(ICriteria criteria){
        // If the facade has no activity, getString throws, the error is logged through YearProxy
        // and an empty list is returned.
        Activity activity = ApplicationFacade.getInstance().getActivity();
        ArrayList<IData> list = new ArrayList<>();
        try {
            list.add(new CategoryType(activity.getString(R.string.income),"Pemasukan"));
            list.add(new CategoryType(activity.getString(R.string.expense),"Pengeluaran"));

        } catch (Exception ex) {
            YearProxy.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get all data",ex));
        }
        return list;
    }
}
