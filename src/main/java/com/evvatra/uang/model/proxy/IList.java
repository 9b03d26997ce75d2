/*
 * Contract for fetching a list of IData records that match a criteria object.
 */
package com.evvatra.uang.model.proxy;

import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;

import java.util.ArrayList;

public interface IList {
	ArrayList<IData> getData(ICriteria criteria);
}
