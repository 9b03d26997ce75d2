/*
 * Serves the month list as a named PureMVC proxy on the application facade. getInstance registers
 * a MonthProxy under NAME on first use and returns the registered instance, so callers share one.
 * getData delegates to a fresh MonthData on each call. Errors are reported as LogCommand
 * notifications.
 */
package com.evvatra.uang.model.proxy;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.log.LogFactory;

import java.util.ArrayList;

import org.puremvc.java.multicore.patterns.proxy.Proxy;

public class MonthProxy extends Proxy implements IList{
	
	public static final String NAME = "MonthProxy";
	/**
	 * Holds the result of the last successful lookup. A failed lookup returns this earlier value,
	 * or null when no lookup ever succeeded.
	 */
	private static MonthProxy monthProxy;
	private IList iList;
	
	public MonthProxy(String proxyName) {
		super(proxyName);
	}
	
	public static MonthProxy getInstance(){
		try{
				
			if (!ApplicationFacade.getInstance().hasProxy(NAME)) {
				ApplicationFacade.getInstance().registerProxy(new MonthProxy(NAME));
			}
			monthProxy = (MonthProxy) ApplicationFacade.getInstance().retrieveProxy(NAME);
		} catch (Exception e) {			
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get instance", e));
		}
		return monthProxy;
	};
	
	public ArrayList<IData> getData(ICriteria criteria){
		ArrayList<IData> listData = new ArrayList<IData>();
		try {
				
			// A new MonthData replaces iList on each call, and the criteria passes through unread.
			iList = new MonthData();
			listData = iList.getData(criteria);

		} catch (Exception e) {
			
			sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get all data",e));
			
		} 
		return listData;
	}
	
}
