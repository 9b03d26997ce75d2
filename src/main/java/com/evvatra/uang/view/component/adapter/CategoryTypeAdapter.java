/*
 * Shows each CategoryType's name using NameAdapter's shared row layout; it keeps the default null
 * tag, so its rows carry no value.
 */
package com.evvatra.uang.view.component.adapter;

import com.evvatra.uang.model.domain.CategoryType;
import com.evvatra.uang.model.domain.IData;

import java.util.ArrayList;

/**
 * Spinner rows showing each category type's name.
 */
public class CategoryTypeAdapter extends NameAdapter {

    public CategoryTypeAdapter(ArrayList<IData> list) {
        super(list);
    }

    @Override
    protected String getName(IData data) {
        return ((CategoryType) data).getName();
    }
}
