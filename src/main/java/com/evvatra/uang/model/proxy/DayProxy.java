/*
 * Serves the weekday list as a named PureMVC proxy on the application facade. getInstance
 * registers a DayProxy under NAME only when none is registered yet, then fetches the registered
 * one, so callers share a single instance. getData builds a fresh DayData each time and forwards
 * to it. Errors in either method are sent as a LogCommand notification instead of being thrown.
 */
package com.evvatra.uang.model.proxy;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.log.LogFactory;

import java.util.ArrayList;

import org.puremvc.java.multicore.patterns.proxy.Proxy;

public class DayProxy extends Proxy implements IList {

	public static final String NAME = "DayProxy";
	/**
	 * Holds the instance from the last successful lookup; if a later lookup throws, that earlier
	 * value is returned, or null if none ever succeeded.
	 */
	private static DayProxy dayProxy;
	private IList iList;

	public DayProxy(String proxyName) {
		super(proxyName);
	}

	public static DayProxy getInstance() {
		try {

			if (!ApplicationFacade.getInstance().hasProxy(NAME)) {
				ApplicationFacade.getInstance().registerProxy(
						new DayProxy(NAME));
			}
			dayProxy = (DayProxy) ApplicationFacade.getInstance()
					.retrieveProxy(NAME);
		} catch (Exception e) {
			ApplicationFacade.getInstance().sendNotification("LogCommand",
					LogFactory.newLogError(NAME, "Can't get instance", e));
		}
		return dayProxy;
	};

	public ArrayList<IData> getData(ICriteria criteria) {
		ArrayList<IData> listData = new ArrayList<IData>();
		try {

			// A new DayData replaces iList on every call. DayData ignores the criteria, so any
			// value, including null, gives the same seven days.
			iList = new DayData();
			listData = iList.getData(criteria);

		} catch (Exception e) {

			sendNotification("LogCommand",
					LogFactory.newLogError(NAME, "Can't get all data", e));

		}
		return listData;
	}

}
