/*
 * Reads and writes Movement rows through an ORMLite DAO taken from DatabaseManager's helper.
 * getData turns each non-null MovementCriteria field into a filter, joins the filters with AND,
 * and orders by date. getDetail looks up by id and isExists by name. insert, update and delete
 * hand the entity straight to the DAO. Errors inside the try blocks are logged as a LogCommand
 * through MovementProxy and give an empty list, null or false. The casts placed before those
 * blocks throw to the caller on a wrong type.
 */
package com.evvatra.uang.model.proxy;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.Movement;
import com.evvatra.uang.model.domain.MovementCriteria;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.helper.DatabaseManager;

import java.util.ArrayList;

public class MovementData implements IList, ICRUD {

	private static final String TAG = "MovementData";
	public static final String NAME = "MovementData";

	public ArrayList<IData> getData(ICriteria criteria) {
		ArrayList<IData> listData = new ArrayList<IData>();
		// Runs outside the try block, so a criteria of another type throws ClassCastException to
		// the caller. A null criteria passes the cast and then fails inside the try, which yields
		// an empty list.
		MovementCriteria movementCriteria = (MovementCriteria) criteria;
		try {
			Dao<Movement, String> daoMovement = DatabaseManager.getHelper()
					.getDao(Movement.class);
			QueryBuilder<Movement, String> queryBuilder = daoMovement
					.queryBuilder();
			// Records whether where() has been opened. The first non-null field starts the clause,
			// and each later field is chained with and().
			Boolean isInitialWhere = false;

			Where<Movement, String> where = null;

			// Month is compared as text against strftime('%m', date), so it must be two digits,
			// for example "03" rather than "3".
			if (null != movementCriteria.getMonth()) {

				where = queryBuilder.where();
				where.raw("strftime('%m', date) = ?",
						new SelectArg(SqlType.STRING, movementCriteria.getMonth()));
				isInitialWhere = true;
			}
			// With both month and year set, the clause becomes strftime('%m', date) = ? AND
			// strftime('%Y', date) = ?, with both values bound as string arguments.
			if (null != movementCriteria.getYear()) {

				if (isInitialWhere) {
					where.and().raw(
							"strftime('%Y', date) = ?",
							new SelectArg(SqlType.STRING, movementCriteria.getYear()));
				} else {
					where = queryBuilder.where();
					where.raw("strftime('%Y', date) = ?",
							new SelectArg(SqlType.STRING, movementCriteria.getYear()));
					isInitialWhere = true;
				}
			}

			// Type and name use exact equality, with no partial or case-insensitive matching.
			if (null != movementCriteria.getType()) {

				if (isInitialWhere) {
					where.and().eq("type", movementCriteria.getType());
				} else {
					where = queryBuilder.where();
					where.eq("type", movementCriteria.getType());
					isInitialWhere = true;
				}
			}

			if (null != movementCriteria.getName()) {

				if (isInitialWhere) {
					where.and().eq("name", movementCriteria.getName());
				} else {
					where = queryBuilder.where();
					where.eq("name", movementCriteria.getName());
					isInitialWhere = true;
				}
			}

			// Any sorting value other than exactly "Ascending" gives newest-first order. A null
			// sorting value throws inside the try and results in an empty list.
			if (movementCriteria.getSorting().equals("Ascending")) {
				queryBuilder.orderBy("date", true);
			} else {
				queryBuilder.orderBy("date", false);
			}

			// If every filter field is null, where() is never opened and all movements are
			// returned.
			listData.addAll(daoMovement.query(queryBuilder.prepare()));

		} catch (Exception e) {
			MovementProxy.getInstance()
					.sendNotification(
							"LogCommand",
							LogFactory.newLogError(TAG,
									"Can't get all data", e));
		}
		return listData;
	}

	@Override
	public IData getDetail(ICriteria criteria) {
		IData movement = null;
		ArrayList<IData> listData = new ArrayList<IData>();
		MovementCriteria movementCriteria = (MovementCriteria) criteria;
		try {
			Dao<Movement, String> daoMovement = DatabaseManager.getHelper()
					.getDao(Movement.class);
			QueryBuilder<Movement, String> queryBuilder = daoMovement
					.queryBuilder();

			// With a null criteria no filter is added, so the row with the lowest id is returned.
			if (null != movementCriteria) {
				queryBuilder.where().eq("id", movementCriteria.getId());
			}
			queryBuilder.orderBy("id", true);
			listData.addAll(daoMovement.query(queryBuilder.prepare()));
			// get(0) on an empty result throws IndexOutOfBoundsException, which is caught, so an
			// unknown id yields null.
			movement = listData.get(0);
		} catch (Exception e) {
			MovementProxy.getInstance()
					.sendNotification(
							"LogCommand",
							LogFactory.newLogError(TAG,
									"Can't get all data", e));
		}
		return movement;

	}

	@Override
	public Boolean insert(IData idata) {
		Boolean isSuccess = false;
		try {
			Movement movement = (Movement) idata;

			Dao<Movement, String> daoMovement = DatabaseManager.getHelper()
					.getDao(Movement.class);

			// Any DAO error, such as a constraint failure, is caught, leaving isSuccess false.
			daoMovement.create(movement);

			isSuccess = true;

		} catch (Exception e) {
			MovementProxy.getInstance()
					.sendNotification(
							"LogCommand",
							LogFactory.newLogError(TAG, "Can't insert data",
									e));
		}
		return isSuccess;
	}

	@Override
	public Boolean update(IData idata) {
		Boolean isSuccess = false;
		try {
			Movement movement = (Movement) idata;

			Dao<Movement, String> daoMovement = DatabaseManager.getHelper()
					.getDao(Movement.class);

			// ORMLite updates the row whose id matches the entity's id field, so the entity must
			// carry an existing id.
			daoMovement.update(movement);

			isSuccess = true;

		} catch (Exception e) {
			MovementProxy.getInstance()
					.sendNotification(
							"LogCommand",
							LogFactory.newLogError(TAG, "Can't update data",
									e));
		}
		return isSuccess;
	}

	@Override
	public Boolean delete(IData idata) {
		Boolean isSuccess = false;
		try {
			Movement movement = (Movement) idata;

			Dao<Movement, String> daoMovement = DatabaseManager.getHelper()
					.getDao(Movement.class);

			// Deletes by the entity's id; the method returns true even when no row matched.
			daoMovement.delete(movement);

			isSuccess = true;

		} catch (Exception e) {
			MovementProxy.getInstance()
					.sendNotification(
							"LogCommand",
							LogFactory.newLogError(TAG, "Can't delete data",
									e));
		}
		return isSuccess;
	}

	@Override
	public Boolean isExists(IData idata) {
		Boolean isExists = false;
		ArrayList<IData> listData = new ArrayList<IData>();
		Movement movement = (Movement) idata;
		try {
			Dao<Movement, String> daoMovement = DatabaseManager.getHelper()
					.getDao(Movement.class);
			QueryBuilder<Movement, String> queryBuilder = daoMovement
					.queryBuilder();

			// Matches on name alone, so any movement with the same name counts as existing. A null
			// idata skips the filter, so the result is true whenever the table holds any row.
			if (null != idata) {
				queryBuilder.where().eq("name", movement.getName());
			}
			queryBuilder.orderBy("id", true);
			listData.addAll(daoMovement.query(queryBuilder.prepare()));
			
			// The check only asks whether the result is non-empty; every matching row is still
			// loaded before the size is read.
			if(listData.size()>0){
				isExists = true;
			}
			
		} catch (Exception e) {
			MovementProxy.getInstance()
					.sendNotification(
							"LogCommand",
							LogFactory.newLogError(TAG, "Can't check is exists data",
									e));
		}
		return isExists;
	}

}
