/*
 * PureMVC proxy for the sort choices, registered on the facade under NAME. getInstance registers
 * it on first use and retrieves it back, and getData builds a new SortingData on each call and
 * returns its list, or an empty list after logging a failure.
 */
package com.evvatra.uang.model.proxy;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.log.LogFactory;

import java.util.ArrayList;

import org.puremvc.java.multicore.patterns.proxy.Proxy;

public class SortingProxy extends Proxy implements IList{

	public final static String NAME = "SortingProxy";
	
	private static SortingProxy sortingProxy;
	private IList list;
	
	public SortingProxy(String proxyName) {
		super(proxyName);
	}
	
	/**
	 * A failed lookup is logged, and the previously cached instance is returned, or null if none
	 * was ever retrieved.
	 */
	public static SortingProxy getInstance(){
		
		try{
			
			if(!ApplicationFacade.getInstance().hasProxy(SortingProxy.NAME))
				ApplicationFacade.getInstance().registerProxy(new SortingProxy(SortingProxy.NAME));
			
			sortingProxy = (SortingProxy) ApplicationFacade.getInstance().retrieveProxy(SortingProxy.NAME);
		}catch(Exception e){
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(SortingProxy.NAME, "Can't get instance", e));
		}
		return sortingProxy;
	}

	@Override
	public ArrayList<IData> getData(ICriteria criteria) {
		
		ArrayList<IData> data = new ArrayList<IData>();
		
		try{
			
			this.list = new SortingData();
			data = this.list.getData(criteria);
			
		}catch(Exception e){
			sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get all data", e));
		}
		
		return data;
	}
	
}
