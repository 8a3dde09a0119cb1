package com.s8.launcher;

import android.appwidget.AppWidgetHost;
import android.content.Context;

/** The host of the system widgets on the desktop. */
public class LauncherAppWidgetHost extends AppWidgetHost {
    static final int APPWIDGET_HOST_ID = 1024;

    public LauncherAppWidgetHost(Context context) {
        super(context, APPWIDGET_HOST_ID);
    }
}
