/*
 * Builds the three main-menu entries for MenuProxy to return. Each entry is a Menu holding a name
 * from the string resources of the facade's current activity.
 */
package com.evvatra.uang.model.proxy;

import android.app.Activity;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.Menu;
import com.evvatra.uang.model.domain.log.LogFactory;

import java.util.ArrayList;

public class MenuData implements IList {

	private static final String TAG = "MenuData";
	public static final String NAME = "MenuData";

	public ArrayList<IData> getData(ICriteria criteria){
		Activity mActivity = ApplicationFacade.getInstance().getActivity();
			ArrayList<IData> listData = new ArrayList<IData>();
		try {

			// Insertion order sets the menu position: add income, then add expense, then movement
			// list.
			listData.add(new Menu(mActivity.getString(R.string.add_income)));
			listData.add(new Menu(mActivity.getString(R.string.add_expense)));
			listData.add(new Menu(mActivity.getString(R.string.movement_list)));

		} catch (Exception e) {
			// On failure the entries added so far are kept and returned, and the error is logged
			// through MenuProxy.
			MenuProxy.getInstance().sendNotification("LogCommand", LogFactory.newLogError(TAG, "Can't get all data",e));
		} 
		return listData;
	}

}
