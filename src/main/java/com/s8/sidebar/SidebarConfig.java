package com.s8.sidebar;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The side bar's settings, read from the default preferences; only the handle switch is used. */
public class SidebarConfig {
    /** "drag_handle_enable": whether the drag handle may show. */
    public boolean handleEnabled = true;

    public static SidebarConfig from(Context context) {
        SidebarConfig config = new SidebarConfig();
        config.load(context, PreferenceManager.getDefaultSharedPreferences(context));
        return config;
    }

    public void load(Context context, SharedPreferences prefs) {
        handleEnabled = prefs.getBoolean("drag_handle_enable", true);
    }
}
