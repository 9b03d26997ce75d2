/*
 * Shows each Sorting's name in NameAdapter's row layout; any non-Sorting item makes the cast
 * throw, and getView logs that.
 */
package com.evvatra.uang.view.component.adapter;

import com.evvatra.uang.model.domain.Sorting;
import com.evvatra.uang.model.domain.IData;

import java.util.ArrayList;

/**
 * Spinner rows showing each sorting's name.
 */
public class SortingAdapter extends NameAdapter {

    public SortingAdapter(ArrayList<IData> list) {
        super(list);
    }

    @Override
    protected String getName(IData data) {
        return ((Sorting) data).getName();
    }
}
