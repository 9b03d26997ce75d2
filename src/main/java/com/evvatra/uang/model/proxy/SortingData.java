/*
 * Supplies the two sort choices as Sorting entries, each a localized label paired with a fixed
 * key, "Ascending" or "Descending", that stays the same in every language.
 */
package com.evvatra.uang.model.proxy;

import android.app.Activity;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.Sorting;
import com.evvatra.uang.model.domain.log.LogFactory;

import java.util.ArrayList;

public class SortingData implements IList {

	public final static String NAME = "SortingData";
	
	@Override
	public ArrayList<IData> getData(ICriteria criteria) {
		
		Activity a = ApplicationFacade.getInstance().getActivity();
		ArrayList<IData> data = new ArrayList<IData>();
		
		try{
			
			data.add(new Sorting(a.getString(R.string.ascending),"Ascending"));
			data.add(new Sorting(a.getString(R.string.descending),"Descending"));
			
		}catch(Exception e){
			// On failure, such as there being no current activity, the error is logged and
			// whatever entries were already added are returned.
			YearProxy.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get all data", e));
		}
		
		return data;
	}

}
