package com.evvatra.uang.view.component.adapter;

import com.evvatra.uang.model.domain.Category;
import com.evvatra.uang.model.domain.IData;

import java.util.ArrayList;

/**
 * Category rows for lists and spinners; each row's txtName carries the category id as its tag.
 */
public class CategoryAdapter extends NameAdapter {

    public CategoryAdapter(ArrayList<IData> list) {
        super(list);
    }

    @Override
    protected String getName(IData data) {
        // The list must hold only Category. Any other item fails the cast, and getView logs the
        // error.
        return ((Category) data).getName();
    }

    @Override
    protected Object getTag(IData data) {
        // The Integer id is stored as the tag of txtName.
        return ((Category) data).getId();
    }
}
