/*
 * Gives the app list, detail and write access to movements as a named PureMVC proxy, registered on
 * the facade the first time getInstance runs. Each operation creates a new MovementData and
 * forwards to it. MovementData logs its own failures, so the catches here mostly see errors thrown
 * outside its try blocks, such as a criteria of the wrong type. All catches send a LogCommand
 * notification and return the method's default.
 */
package com.evvatra.uang.model.proxy;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.log.LogFactory;

import java.util.ArrayList;

import org.puremvc.java.multicore.patterns.proxy.Proxy;

public class MovementProxy extends Proxy implements IList, ICRUD {

	public static final String NAME = "MovementProxy";
	/**
	 * Keeps the last instance fetched from the facade. A lookup that throws returns this cached
	 * value, or null before any lookup has succeeded.
	 */
	private static MovementProxy movementProxy;
	private IList iList;

	public MovementProxy(String proxyName) {
		super(proxyName);
	}

	public static MovementProxy getInstance() {
		try {

			if (!ApplicationFacade.getInstance().hasProxy(NAME)) {
				ApplicationFacade.getInstance().registerProxy(
						new MovementProxy(NAME));
			}
			movementProxy = (MovementProxy) ApplicationFacade.getInstance()
					.retrieveProxy(NAME);
		} catch (Exception e) {
			ApplicationFacade.getInstance().sendNotification("LogCommand",
					LogFactory.newLogError(NAME, "Can't get instance", e));
		}
		return movementProxy;
	};

	@Override
	public ArrayList<IData> getData(ICriteria criteria) {
		ArrayList<IData> listData = new ArrayList<IData>();
		try {

			// iList is overwritten on each call. If MovementData throws, for example on a
			// non-MovementCriteria, listData stays the empty list created above.
			iList = new MovementData();
			listData = iList.getData(criteria);

		} catch (Exception e) {

			sendNotification("LogCommand",
					LogFactory.newLogError(NAME, "Can't get all data", e));

		}
		return listData;
	}

	@Override
	public IData getDetail(ICriteria criteria) {
		IData data = null;
		try {

			// Returns null both when MovementData finds no row and when it throws here.
			data = new MovementData().getDetail(criteria);

		} catch (Exception e) {

			sendNotification("LogCommand",
					LogFactory.newLogError(NAME, "Can't get detail", e));

		}
		return data;
	}

	@Override
	public Boolean insert(IData idata) {
		Boolean isSuccess = false;
		// A fresh MovementData per call keeps no state between operations.
		MovementData movementData = new MovementData();

		try {

			isSuccess = movementData.insert(idata);
		} catch (Exception e) {

			sendNotification(
					"LogCommand",
					LogFactory.newLogError(NAME, "Can't insert data", e));

		}
		return isSuccess;
	}

	@Override
	public Boolean update(IData idata) {
		Boolean isSuccess = false;
		MovementData movementData = new MovementData();

		try {

			isSuccess = movementData.update(idata);
		} catch (Exception e) {

			sendNotification(
					"LogCommand",
					LogFactory.newLogError(NAME, "Can't update data", e));

		}
		return isSuccess;
	}

	@Override
	public Boolean delete(IData idata) {
		Boolean isSuccess = false;
		MovementData movementData = new MovementData();

		try {

			isSuccess = movementData.delete(idata);
		} catch (Exception e) {

			sendNotification(
					"LogCommand",
					LogFactory.newLogError(NAME, "Can't delete data", e));

		}
		return isSuccess;
	}

	@Override
	public Boolean isExists(IData idata) {
		// Starts true, unlike MovementData, so if the delegate throws, the record is reported as
		// existing. A normal false from MovementData replaces this default.
		Boolean isExists = true;
		MovementData movementData = new MovementData();

		try {

			isExists = movementData.isExists(idata);
		} catch (Exception e) {

			sendNotification(
					"LogCommand",
					LogFactory.newLogError(NAME, "Can't check is exists data", e));

		}
		return isExists;
	}

}
