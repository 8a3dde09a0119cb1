package com.s8.launcher.widget;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.s8.launcher.LauncherAppWidgetProviderInfo;
import com.s8.launcher.PendingAddItemInfo;

/** A system widget that is being added to the desktop. */
public class PendingAddWidgetInfo extends PendingAddItemInfo {
    public final AppWidgetProviderInfo info;

    public PendingAddWidgetInfo(Context context, LauncherAppWidgetProviderInfo info) {
        this.info = info;
        this.itemType = 4;
        this.componentName = info.provider;
    }
}
