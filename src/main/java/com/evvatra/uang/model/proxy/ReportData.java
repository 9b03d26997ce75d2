/*
 * Produces report rows from the Movement table for the two report types named in ReportProxy. The
 * current-month report runs a raw grouped query that sums value per type for the criteria's year
 * and month, and turns each result row into a Movement. The by-date report loads name and value of
 * movements of one type, ordered by date. Any other report type yields an empty list. Errors,
 * including a wrong criteria type or a null report type, are logged through ReportProxy and also
 * give an empty list.
 */
package com.evvatra.uang.model.proxy;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.Movement;
import com.evvatra.uang.model.domain.ReportCriteria;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.helper.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class ReportData implements IList {

	private static final String TAG = "ReportData";
	public static final String NAME = "ReportData";

	public ArrayList<IData> getData(ICriteria criteria) {
		ArrayList<IData> listData = new ArrayList<IData>();
		try {
			ReportCriteria reportCriteria = (ReportCriteria) criteria;
			Dao<Movement, String> daoMovement = DatabaseManager.getHelper()
					.getDao(Movement.class);
			QueryBuilder<Movement, String> queryBuilder = daoMovement
					.queryBuilder();

			if (reportCriteria.getReportType().equals(
					ReportProxy.REPORT_TYPE_CURRENT_MONTH)) {

				// The raw selection makes each result row a String array: index 0 holds the type,
				// index 1 holds the summed value.
				queryBuilder.selectRaw("type ,SUM(value) as value");
				queryBuilder.groupBy("type");

				queryBuilder
						.where()
						.raw("strftime('%Y', date) = ?",
								new SelectArg(SqlType.STRING, reportCriteria.getYear()))
						.and()
						.raw("strftime('%m', date) = ?",
								new SelectArg(SqlType.STRING, reportCriteria.getMonth()));
				// the raw query needs the placeholder values passed in the same order
				GenericRawResults<String[]> rawResult = daoMovement
						.queryRaw(queryBuilder.prepareStatementString(),
								String.valueOf(reportCriteria.getYear()),
								String.valueOf(reportCriteria.getMonth()));

				// Example: a row {type, total} becomes a Movement whose name holds the type and
				// whose value holds the total as text, one Movement per distinct type.
				List<String[]> results = rawResult.getResults();
				if (results.size() > 0) {

					for (int i = 0; i < results.size(); i++) {
						String[] result = results.get(i);
						Movement movement = new Movement();
						movement.setName(result[0]);
						movement.setValue(result[1]);
						listData.add(movement);

					}
				}
			}
			// Tested separately from the first branch. The two constants differ, so at most one
			// branch runs.
			if (reportCriteria.getReportType().equals(
					ReportProxy.REPORT_TYPE_REPORT_BY_DATE)) {

				// Only name and value are selected, so other fields of the returned Movements are
				// not filled from the row.
				queryBuilder.selectColumns("name", "value");

				if (null != reportCriteria) {
					queryBuilder.where().eq("type", reportCriteria.getType());
				}
				// Rows come oldest first, with no year or month filter applied in this branch.
				queryBuilder.orderBy("date", true);
				listData.addAll(daoMovement.query(queryBuilder.prepare()));

			}

		} catch (Exception e) {
			ReportProxy.getInstance()
					.sendNotification(
							"LogCommand",
							LogFactory.newLogError(TAG,
									"Can't get all data", e));
		}
		return listData;
	}
}
