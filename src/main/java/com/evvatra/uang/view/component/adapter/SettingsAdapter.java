/*
 * Binds Settings records to rows of two texts, recycling views through a ViewHolder kept in each
 * row's tag. updateData swaps the whole list and tells the attached view to redraw, and getView
 * logs any row it cannot bind instead of throwing.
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
import com.evvatra.uang.model.domain.Settings;
import com.evvatra.uang.model.domain.log.LogFactory;

import java.util.ArrayList;

/**
 * Rows of the settings list: the setting's name and its value. The name view carries the stored
 * value as its tag, which SettingsMediator reads for the daily reminder time.
 */
public class SettingsAdapter extends BaseAdapter {
    public final static String NAME = "SettingsAdapter";
    private ArrayList<IData> dataList;

    static class ViewHolder {
        TextView txtName;
        TextView txtValue;
    }

    public SettingsAdapter(ArrayList<IData> list) {
        dataList = list;
    }

    /**
     * Replaces the reference rather than copying it; notifyDataSetChanged then makes the list call
     * getCount and getView again for the new data.
     */
    public void updateData(ArrayList<IData> list) {
        dataList = list;
        notifyDataSetChanged();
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
        // Ids are positions, so they shift when updateData brings a list in another order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // A non-Settings item throws ClassCastException here, which is caught below and
            // logged.
            Settings settings = (Settings) dataList.get(position);
            ViewHolder holder;

            // Inflates only when there is no view to recycle; otherwise the holder cached in the
            // view tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_settings_detail, parent, false);

                holder = new ViewHolder();
                holder.txtName = convertView.findViewById(R.id.txtName);
                holder.txtValue = convertView.findViewById(R.id.txtValue);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txtName.setText(settings.getName());
            // The raw value rides on the name view's tag, so a click handler can read it without
            // fetching the Settings object.
            holder.txtName.setTag(settings.getValue());
            holder.txtValue.setText(settings.getValue());
        } catch (Exception e) {
            // On failure the view is returned unbound, or null if inflation itself failed.
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get view", e));
        }

        return convertView;
    }
}
