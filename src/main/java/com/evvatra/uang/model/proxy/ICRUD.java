/*
 * Contract for single-record lookup and for write operations on IData, where each write reports
 * success as a Boolean.
 */
package com.evvatra.uang.model.proxy;

import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;

public interface ICRUD {
	IData getDetail(ICriteria criteria);
	Boolean insert(IData data);
	Boolean update(IData data);
	Boolean delete(IData data);
	Boolean isExists(IData data);
}
