package com.s8.launcher.mode;

import android.content.Context;

import com.s8.launcher.AppFilter;
import com.s8.launcher.IconCache;

/** The widgets that the installed apps offer, as the model hands them to the launcher. */
public class WidgetsModel {
    private final Context mContext;
    private final AppFilter mAppFilter;

    public WidgetsModel(Context context, IconCache iconCache, AppFilter appFilter) {
        mContext = context;
        mAppFilter = appFilter;
    }
}
