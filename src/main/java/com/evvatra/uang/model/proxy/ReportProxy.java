/*
 * Serves report data as a named PureMVC proxy on the application facade, and defines the
 * report-type strings that ReportData branches on. getInstance registers a ReportProxy under NAME
 * on first use, then returns the registered instance. getData forwards to a fresh ReportData each
 * call and logs failures as LogCommand notifications.
 */
package com.evvatra.uang.model.proxy;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.log.LogFactory;

import java.util.ArrayList;

import org.puremvc.java.multicore.patterns.proxy.Proxy;

public class ReportProxy extends Proxy implements IList {

	public static final String NAME = "ReportProxy";
	/**
	 * ReportData compares the criteria's report type to these values with equals, so the match is
	 * case-sensitive and exact.
	 */
	public static final String REPORT_TYPE_CURRENT_MONTH = "currentMonth";
	public static final String REPORT_TYPE_REPORT_BY_DATE = "reportByDate";

	/**
	 * Caches the last looked-up instance. If a lookup throws, this earlier value is returned, or
	 * null when none succeeded.
	 */
	private static ReportProxy reportProxy;
	private IList iList;

	public ReportProxy(String proxyName) {
		super(proxyName);
	}

	public static ReportProxy getInstance() {
		try {

			if (!ApplicationFacade.getInstance().hasProxy(NAME)) {
				ApplicationFacade.getInstance().registerProxy(
						new ReportProxy(NAME));
			}
			reportProxy = (ReportProxy) ApplicationFacade.getInstance()
					.retrieveProxy(NAME);
		} catch (Exception e) {
			ApplicationFacade.getInstance().sendNotification("LogCommand",
					LogFactory.newLogError(NAME, "Can't get instance", e));
		}
		return reportProxy;
	};

	@Override
	public ArrayList<IData> getData(ICriteria criteria) {
		ArrayList<IData> listData = new ArrayList<IData>();
		try {

			// iList is replaced per call. If ReportData throws, the empty list created above is
			// returned.
			iList = new ReportData();
			listData = iList.getData(criteria);

		} catch (Exception e) {

			sendNotification("LogCommand",
					LogFactory.newLogError(NAME, "Can't get all data", e));

		}
		return listData;
	}

}
