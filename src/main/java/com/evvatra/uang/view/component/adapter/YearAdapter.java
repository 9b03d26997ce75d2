/*
 * Shows each Year's name in NameAdapter's row layout; any non-Year item makes the cast throw, and
 * getView logs that.
 */
package com.evvatra.uang.view.component.adapter;

import com.evvatra.uang.model.domain.Year;
import com.evvatra.uang.model.domain.IData;

import java.util.ArrayList;

/**
 * Spinner rows showing each year's name.
 */
public class YearAdapter extends NameAdapter {

    public YearAdapter(ArrayList<IData> list) {
        super(list);
    }

    @Override
    protected String getName(IData data) {
        return ((Year) data).getName();
    }
}
