/*
 * Builds twelve Month entries, January through December. Each pairs a localized name from the
 * facade's current activity with a two-digit month code. The codes are zero-padded in the same
 * form SQLite's strftime('%m', date) produces, the form MovementData and ReportData compare month
 * criteria against.
 */
package com.evvatra.uang.model.proxy;

import android.app.Activity;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.Month;
import com.evvatra.uang.model.domain.log.LogFactory;

import java.util.ArrayList;

public class MonthData implements IList { 
	
	private static final String TAG = "MonthData";
	public static final String NAME = "MonthData";

	public ArrayList<IData> getData(ICriteria criteria){
		Activity mActivity = ApplicationFacade.getInstance().getActivity();
			ArrayList<IData> listData = new ArrayList<IData>();
		try {
			
			// Example: March becomes a Month with its resource name and code "03". Index 0 holds
			// January, so each month's code is its list index plus one.
			listData.add(new Month(mActivity.getString(R.string.january), "01")); 
			listData.add(new Month(mActivity.getString(R.string.february), "02"));
			listData.add(new Month(mActivity.getString(R.string.march), "03"));
			listData.add(new Month(mActivity.getString(R.string.april), "04"));
			listData.add(new Month(mActivity.getString(R.string.may), "05"));
			listData.add(new Month(mActivity.getString(R.string.june), "06"));
			listData.add(new Month(mActivity.getString(R.string.july), "07"));
			listData.add(new Month(mActivity.getString(R.string.august), "08"));
			listData.add(new Month(mActivity.getString(R.string.september), "09"));
			listData.add(new Month(mActivity.getString(R.string.october), "10"));
			listData.add(new Month(mActivity.getString(R.string.november), "11"));
			listData.add(new Month(mActivity.getString(R.string.december), "12"));

		} catch (Exception e) {
			// If a resource lookup fails, the months added before it are still returned, so the
			// list may hold fewer than twelve entries.
			MonthProxy.getInstance().sendNotification("LogCommand", LogFactory.newLogError(TAG, "Can't get all data",e));
		} 
		return listData;
	}
 
}
