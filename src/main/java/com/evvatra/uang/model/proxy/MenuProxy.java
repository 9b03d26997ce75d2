/*
 * Serves the main-menu list as a named PureMVC proxy on the application facade. getInstance
 * registers a MenuProxy under NAME on first use, then fetches the registered one, so callers share
 * a single instance. getData forwards to a fresh MenuData each time. Failures become LogCommand
 * notifications rather than exceptions.
 */
package com.evvatra.uang.model.proxy;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.log.LogFactory;

import java.util.ArrayList;

import org.puremvc.java.multicore.patterns.proxy.Proxy;

public class MenuProxy extends Proxy implements IList{
	
	public static final String NAME = "MenuProxy";
	/**
	 * Caches the last instance retrieved. A lookup that throws returns this earlier value, or null
	 * if no lookup ever succeeded.
	 */
	private static MenuProxy menuProxy;
	private IList iList;
	
	public MenuProxy(String proxyName) {
		super(proxyName);
	}
	
	public static MenuProxy getInstance(){
		try{
				
			if (!ApplicationFacade.getInstance().hasProxy(NAME)) {
				ApplicationFacade.getInstance().registerProxy(new MenuProxy(NAME));
			}
			menuProxy = (MenuProxy) ApplicationFacade.getInstance().retrieveProxy(NAME);
		} catch (Exception e) {			
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get instance", e));
		}
		return menuProxy;
	};
	
	public ArrayList<IData> getData(ICriteria criteria){
		ArrayList<IData> listData = new ArrayList<IData>();
		try {
				
			// A new MenuData replaces iList on every call. MenuData does not read the criteria, so
			// null is accepted.
			iList = new MenuData();
			listData = iList.getData(criteria);

		} catch (Exception e) {
			
			sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get all data",e));
			
		} 
		return listData;
	}
	
}
