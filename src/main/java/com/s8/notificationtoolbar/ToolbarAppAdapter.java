package com.s8.notificationtoolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galaxys9.launcher.R;
import com.s8.launcher.AppInfo;

import java.util.ArrayList;

/**
 * The choices of the More screen's five lists: the built-in tools, then the apps. A row's tag is
 * its AppInfo, and a tap on it reaches the activity's ItemClick (android:onClick of the row); the
 * row that the list's tab holds now shows as chosen.
 */
final class ToolbarAppAdapter extends BaseAdapter {
    private final NotificationToolbarMoreActivity activity;
    private final ArrayList<AppInfo> apps;

    ToolbarAppAdapter(NotificationToolbarMoreActivity activity, ArrayList<AppInfo> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.toolbar_app_item, parent, false);
        AppInfo app = apps.get(position);
        row.setTag(app);
        ((ImageView) row.findViewById(R.id.toolbar_app_icon)).setImageBitmap(app.iconBitmap);
        ((TextView) row.findViewById(R.id.toolbar_app_title)).setText(app.title);
        String tag = app.toolbarTag != null ? app.toolbarTag : app.componentName.flattenToShortString();
        row.setActivated(activity.toolbarTags != null && tag.equals(activity.toolbarTags.get(parent.getTag())));
        return row;
    }
}
