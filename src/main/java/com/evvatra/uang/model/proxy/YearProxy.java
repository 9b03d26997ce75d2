/*
 * PureMVC proxy for the year list, registered on the facade under NAME; SortingData and YearData
 * also use it to send their error logs. getInstance registers it on first use and then retrieves
 * it, and getData hands off to a fresh YearData on each call, falling back to an empty list after
 * logging a failure.
 */
package com.evvatra.uang.model.proxy;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.log.LogFactory;

import java.util.ArrayList;

import org.puremvc.java.multicore.patterns.proxy.Proxy;

public class YearProxy extends Proxy implements IList{

	public final static String NAME = "YearProxy";
	
	private static YearProxy yearProxy;
	private IList list;
	
	public YearProxy(String proxyName) {
		super(proxyName);
	}
	
	/**
	 * If retrieval throws, the error is logged and the cached static, which may be null, is
	 * returned.
	 */
	public static YearProxy getInstance(){
		
		try{
			
			if(!ApplicationFacade.getInstance().hasProxy(YearProxy.NAME))
				ApplicationFacade.getInstance().registerProxy(new YearProxy(YearProxy.NAME));
			
			yearProxy = (YearProxy) ApplicationFacade.getInstance().retrieveProxy(YearProxy.NAME);
		}catch(Exception e){
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(YearProxy.NAME, "Can't get instance", e));
		}
		return yearProxy;
	}

	@Override
	public ArrayList<IData> getData(ICriteria criteria) {
		
		ArrayList<IData> years = new ArrayList<IData>();
		
		try{
			
			this.list = new YearData();
			years = this.list.getData(criteria);
			
		}catch(Exception e){
			sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get all data", e));
		}
		
		return years;
	}
	
}
