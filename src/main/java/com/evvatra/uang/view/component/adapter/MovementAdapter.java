/*
 * Adapter that renders Movement records as activity_movement_list_detail rows: type, the date
 * split into day, month and year, name, a formatted amount and a description. Views are cached in
 * a ViewHolder tag on first inflation and reused for recycled rows. How the amount is shown
 * depends on two stored preferences, read for every row through SharePreferenceHelper: the
 * currency symbol and whether to show it.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

public class MovementAdapter extends BaseAdapter {
    public final static String NAME = "MovementAdapter";
    /**
     * Holds the caller's list by reference. Every element must be a Movement, or the cast in
     * getView fails.
     */
    private ArrayList<IData> dataList;

    static class ViewHolder {
        TextView txtTitle;
        TextView txtDay;
        TextView txtMonth;
        TextView txtYear;
        TextView txtName;
        TextView txtValue;
        TextView txtDescription;
    }

    public MovementAdapter(ArrayList<IData> list) {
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
        // The position is the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            Movement movement = (Movement) dataList.get(position);
            ViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_movement_list_detail, parent, false);

                holder = new ViewHolder();
                holder.txtTitle = convertView.findViewById(R.id.txtTitle);
                holder.txtDay = convertView.findViewById(R.id.txtDay);
                holder.txtMonth = convertView.findViewById(R.id.txtMonth);
                holder.txtYear = convertView.findViewById(R.id.txtYear);
                holder.txtName = convertView.findViewById(R.id.txtName);
                holder.txtValue = convertView.findViewById(R.id.txtValue);
                holder.txtDescription = convertView.findViewById(R.id.txtDescription);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Groups by thousands and keeps at most three fraction digits, dropping trailing
            // zeros. For example, 1234567.5 becomes 1,234,567.5 with comma grouping, and 0.12345
            // rounds to 0.123. The separator signs come from the default locale.
            DecimalFormat formatter = new DecimalFormat("###,###.###");
            // Three formatters split one date into parts: "dd" keeps two digits, such as 05, and
            // "MMM" gives the locale's short month name.
            SimpleDateFormat sDF = new SimpleDateFormat("dd", Locale.getDefault());
            SimpleDateFormat sMF = new SimpleDateFormat("MMM", Locale.getDefault());
            SimpleDateFormat sYF = new SimpleDateFormat("yyyy", Locale.getDefault());

            // The stored currency-symbol preference wins; the default locale's currency symbol is
            // looked up only when none is saved. That lookup throws for a locale with no country,
            // which sends the row to the catch block.
            String cSymbol = SharePreferenceHelper.getPreference(convertView.getContext(),
                    convertView.getResources().getString(R.string.share_currency_symbol), "");
            if (cSymbol.equals("")) {
                cSymbol = Currency.getInstance(Locale.getDefault()).getSymbol();
            }

            // Defaults to the yes string, so the symbol is shown unless another value has been
            // saved.
            String showCurrencySymbol = SharePreferenceHelper.getPreference(convertView.getContext(),
                    convertView.getResources().getString(R.string.share_show_currency_symbol), convertView.getResources().getString(R.string.yes));

            holder.txtTitle.setText(movement.getType());
            // The movement id is stored in the title view's tag, so code holding the row view can
            // tell which record it shows.
            holder.txtTitle.setTag(movement.getId());
            // format accepts a Date or a Number of milliseconds. Anything else throws, and the
            // rest of the row keeps its old text.
            holder.txtDay.setText(sDF.format(movement.getDate()));
            holder.txtMonth.setText(sMF.format(movement.getDate()));
            holder.txtYear.setText(sYF.format(movement.getDate()));
            holder.txtName.setText(movement.getName());

            // The amount is stored as text and parsed for each row. A non-numeric value throws
            // NumberFormatException before setText, so on a recycled row the amount and
            // description keep the previous row's text.
            if(showCurrencySymbol.equals(convertView.getResources().getString(R.string.yes))) {
                // With symbol "$" and value "1500", this shows "$ 1,500": symbol, one space, then
                // the grouped number.
                holder.txtValue.setText(cSymbol + " " + formatter.format(Double.parseDouble(movement.getValue())));
            } else {
                holder.txtValue.setText(formatter.format(Double.parseDouble(movement.getValue())));
            }
            holder.txtDescription.setText(movement.getDescription());
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get view", e));
        }

        return convertView;
    }
}
