package com.s8.launcher.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galaxys9.launcher.R;

import java.util.List;

/** The rows of a SimpleSpinner's drop-down: each item's icon before its title. */
public class SimpleDropDownAdapter extends ArrayAdapter<SimpleDropDownAdapter.DropDownItem> {
    public static class DropDownItem {
        public final int id;
        public final String title;
        public final int icon;

        public DropDownItem(int id, String title, int icon) {
            this.id = id;
            this.title = title;
            this.icon = icon;
        }
    }

    public SimpleDropDownAdapter(Context context, List<DropDownItem> items) {
        super(context, R.layout.drawerctl_drop_down_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        DropDownItem item = getItem(position);
        view.setText(item.title);
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0);
        return view;
    }
}
