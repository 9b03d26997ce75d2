/*
 * Adapter listing Movement records as activity_report_by_date_detail rows that show only a name
 * and a currency amount. It uses the same ViewHolder recycling as the other adapters, inflating
 * and caching the two TextViews once per row view.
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
import com.evvatra.uang.model.domain.Movement;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.helper.SharePreferenceHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

public class ReportAdapter extends BaseAdapter {
    public final static String NAME = "ReportAdapter";
    /**
     * Holds the caller's list by reference, and every element must be a Movement for the cast in
     * getView.
     */
    private ArrayList<IData> dataList;

    static class ViewHolder {
        TextView txtName;
        TextView txtValue;
    }

    public ReportAdapter(ArrayList<IData> list) {
        dataList = list;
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
        // The position is the id, so it does not follow a record when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            Movement movement = (Movement) dataList.get(position);
            ViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_report_by_date_detail, parent, false);

                holder = new ViewHolder();
                holder.txtName = convertView.findViewById(R.id.txtName);
                holder.txtValue = convertView.findViewById(R.id.txtValue);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Keeps at most three fraction digits and drops trailing zeros: 2500.125 becomes
            // 2,500.125 and 10.0 becomes 10, with separators from the default locale.
            DecimalFormat formatter = new DecimalFormat("###,###.###");
            // Here the symbol is always shown, unlike MovementAdapter, which also checks the
            // show-symbol preference. The saved symbol overrides the locale default, which is
            // looked up only when none is saved.
            String cSymbol = SharePreferenceHelper.getPreference(convertView.getContext(),
                    convertView.getResources().getString(R.string.share_currency_symbol), "");
            if (cSymbol.equals("")) {
                cSymbol = Currency.getInstance(Locale.getDefault()).getSymbol();
            }

            holder.txtName.setText(movement.getName());
            // The value text is parsed as a double, so "2500" with symbol "Rp" shows "Rp 2,500".
            // An unparsable value throws before setText, and a recycled row then shows the new
            // name with the old amount.
            holder.txtValue.setText(cSymbol + " " + formatter.format(Double.parseDouble(movement.getValue())));
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get view", e));
        }

        // Returned even after a logged exception, so the row may be only partly updated.
        return convertView;
    }
}
