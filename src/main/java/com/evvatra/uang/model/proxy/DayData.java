/*
 * Builds the fixed list of seven weekday entries for DayProxy to hand out. Each entry is a Day
 * holding a name read from the string resources of the facade's current activity. If that activity
 * is null, the first getString throws, the error is logged through DayProxy, and an empty list
 * comes back.
 */
package com.evvatra.uang.model.proxy;

import android.app.Activity;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.Day;
import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.log.LogFactory;

import java.util.ArrayList;

public class DayData implements IList {

	private static final String TAG = "DayData";
	public static final String NAME = "DayData";

	public ArrayList<IData> getData(ICriteria criteria) {
		Activity mActivity = ApplicationFacade.getInstance()
				.getActivity();
		ArrayList<IData> listData = new ArrayList<IData>();
		try {

			// Entries are added Sunday first, so index 0 is Sunday and index 6 is Saturday.
			listData.add(new Day(mActivity.getString(R.string.sunday)));
			listData.add(new Day(mActivity.getString(R.string.monday)));
			listData.add(new Day(mActivity.getString(R.string.tuesday)));
			listData.add(new Day(mActivity.getString(R.string.wednesday)));
			listData.add(new Day(mActivity.getString(R.string.thursday)));
			listData.add(new Day(mActivity.getString(R.string.friday)));
			listData.add(new Day(mActivity.getString(R.string.saturday)));

		} catch (Exception e) {
			// A failure partway through keeps the days already added, so the returned list can
			// hold fewer than seven entries.
			DayProxy.getInstance().sendNotification("LogCommand",
					LogFactory.newLogError(TAG, "Can't get all data", e));
		}
		return listData;
	}

}
