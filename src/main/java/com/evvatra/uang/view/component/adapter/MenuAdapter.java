/*
 * Adapter that turns a list of Menu entries into activity_main_detail rows, each an icon-font
 * glyph beside the entry name. Rows are recycled through a ViewHolder kept in the view tag, so
 * findViewById and the typeface lookup run only when a row is first inflated. The glyph is chosen
 * by comparing the entry name with three localized strings.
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
import com.evvatra.uang.model.domain.Menu;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.helper.FontManager;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
    public final static String NAME = "MenuAdapter";
    /**
     * Holds the caller's list by reference, so later changes to it are what the adapter reads.
     * Every element must be a Menu, or getView's cast fails.
     */
    private ArrayList<IData> dataList;

    static class ViewHolder {
        TextView txtImgIcon;
        TextView txtName;
    }

    public MenuAdapter(ArrayList<IData> list) {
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
        // The position is the id, so ids change when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            Menu menu = (Menu)dataList.get(position);
            ViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main_detail, parent, false);

                holder = new ViewHolder();
                holder.txtImgIcon = convertView.findViewById(R.id.txtImgIcon);
                holder.txtName = convertView.findViewById(R.id.txtComponent);

                // The icon font is set only at inflation. Recycled rows keep it because the same
                // TextView is reused.
                holder.txtImgIcon.setTypeface(FontManager.getTypeface(convertView.getContext(), "fonts/materialdesignicons-webfont.ttf"));

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Names are compared with localized strings, so matching follows the current language.
            // A name that matches none leaves the glyph untouched, which on a recycled row is the
            // previous row's icon.
            if(menu.getName().equals(convertView.getContext().getString(R.string.add_income))){
                holder.txtImgIcon.setText(R.string.md_cash);
            }
            if(menu.getName().equals(convertView.getContext().getString(R.string.add_expense))){
                holder.txtImgIcon.setText(R.string.md_shopping);
            }
            if(menu.getName().equals(convertView.getContext().getString(R.string.movement_list))){
                holder.txtImgIcon.setText(R.string.md_clipboard_text);
            }

            holder.txtName.setText(menu.getName());
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get view", e));
        }

        // Returned even after a logged exception, so the row may be only partly updated.
        return convertView;
    }
}
