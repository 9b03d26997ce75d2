/*
 * Subclasses supply only the row text and an optional tag, while this base class handles counting,
 * item lookup and view recycling over the list it is given. The list is held by reference, not
 * copied.
 */
package com.evvatra.uang.view.component.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.log.LogFactory;

import java.util.ArrayList;

/**
 * Base of the list and spinner adapters whose rows show one name in txtName.
 */
public abstract class NameAdapter extends BaseAdapter {
    public final static String NAME = "NameAdapter";
    private ArrayList<IData> dataList;

    /**
     * Cached in each row view's tag so a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView txtName;
    }

    public NameAdapter(ArrayList<IData> list) {
        dataList = list;
    }

    /**
     * The text shown for a row.
     */
    protected abstract String getName(IData data);

    /**
     * The tag kept on the row's txtName; none by default.
     */
    protected Object getTag(IData data) {
        return null;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list's order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            IData data = dataList.get(position);
            ViewHolder holder;

            // A fresh view is inflated only when there is none to recycle, and its holder is
            // stored as the view tag for later calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_name_detail, parent, false);

                holder = new ViewHolder();
                holder.txtName = convertView.findViewById(R.id.txtName);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txtName.setText(getName(data));
            // Set on every bind, null included, so a recycled view never keeps the previous row's
            // tag.
            holder.txtName.setTag(getTag(data));
        } catch (Exception e) {
            // On failure the view is returned unbound, or null if inflation itself failed.
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get view", e));
        }

        return convertView;
    }
}
