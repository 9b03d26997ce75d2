/*
 * Shows each Month's name in NameAdapter's row layout; any non-Month item makes the cast throw,
 * and getView logs that.
 */
package com.evvatra.uang.view.component.adapter;

import com.evvatra.uang.model.domain.Month;
import com.evvatra.uang.model.domain.IData;

import java.util.ArrayList;

/**
 * Spinner rows showing each month's name.
 */
public class MonthAdapter extends NameAdapter {

    public MonthAdapter(ArrayList<IData> list) {
        super(list);
    }

    @Override
    protected String getName(IData data) {
        return ((Month) data).getName();
    }
}
