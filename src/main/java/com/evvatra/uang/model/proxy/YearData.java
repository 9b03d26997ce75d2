/*
 * Lists selectable years, newest first: next year, then the current year down to twenty years
 * before it.
 */
package com.evvatra.uang.model.proxy;

import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.Year;
import com.evvatra.uang.model.domain.log.LogFactory;

import java.util.ArrayList;
import java.util.Calendar;

public class YearData implements IList {

	public final static String NAME = "YearData";
	
	@Override
	public ArrayList<IData> getData(ICriteria criteria) {
		
		ArrayList<IData> years = new ArrayList<IData>();
		
		try{
			
			Integer year = Calendar.getInstance().get(Calendar.YEAR);
			Integer yearRange = year - 20;
			Integer nextYear = year + 1;
			
			// For a current year Y, the list reads Y+1, Y, Y-1, …, Y-20, which is 22 entries,
			// because the loop condition includes yearRange itself.
			years.add(new Year(String.valueOf(nextYear)));
			
			while(year >= yearRange){
				years.add(new Year(String.valueOf(year)));
				year--;
			}
			
		}catch(Exception e){
			YearProxy.getInstance().sendNotification("LogCommand", LogFactory.newLogError(YearData.NAME, "Can't get all data", e));
		}
		
		return years;
	}

}
