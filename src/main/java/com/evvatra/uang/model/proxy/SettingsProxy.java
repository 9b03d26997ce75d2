/*
 * Exposes the settings rows as a PureMVC proxy registered on the application facade under NAME.
 * getInstance registers the proxy on first use and then fetches it back, and getData hands off to
 * a fresh SettingsData on each call, logging any failure and returning an empty list instead.
 */
package com.evvatra.uang.model.proxy;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.log.LogFactory;

import java.util.ArrayList;

import org.puremvc.java.multicore.patterns.proxy.Proxy;

public class SettingsProxy extends Proxy implements IList{

	public final static String NAME = "SettingsProxy";
	public final static String REPORT_TYPE_MONTH = "month";
	
	private static SettingsProxy settingsProxy;
	private IList list;
	
	public SettingsProxy(String proxyName) {
		super(proxyName);
	}
	
	/**
	 * If the facade lookup throws, the error is logged and the last cached instance is returned,
	 * which is null before any successful call.
	 */
	public static SettingsProxy getInstance(){
		
		try{
			
			if(!ApplicationFacade.getInstance().hasProxy(SettingsProxy.NAME))
				ApplicationFacade.getInstance().registerProxy(new SettingsProxy(SettingsProxy.NAME));
			
			settingsProxy = (SettingsProxy) ApplicationFacade.getInstance().retrieveProxy(SettingsProxy.NAME);
		}catch(Exception e){
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(SettingsProxy.NAME, "Can't get instance", e));
		}
		
		return settingsProxy;
	}

	@Override
	public ArrayList<IData> getData(ICriteria criteria) {
		
		ArrayList<IData> settings = new ArrayList<IData>();
		
		try{
			
			this.list = new SettingsData();
			settings = this.list.getData(criteria);
			
		}catch(Exception e){
			sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get all data", e));
		}
		
		return settings;
	}

}
