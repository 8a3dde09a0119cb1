package com.s8.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.ContentValues;

/** A widget on the desktop: one of the app's own (itemType 5, appWidgetId 8083 ...) or a system widget. */
public class LauncherAppWidgetInfo extends ItemInfo {
    public int appWidgetId = -1;
    public ComponentName providerName;
    public int minSpanX = 1;
    public int minSpanY = 1;
    public AppWidgetHostView hostView;

    public LauncherAppWidgetInfo(int appWidgetId, int itemType) {
        this.appWidgetId = appWidgetId;
        this.itemType = itemType;
    }

    /** A system widget (itemType 4) of the provider. */
    public LauncherAppWidgetInfo(int appWidgetId, ComponentName providerName) {
        this(appWidgetId, 4);
        this.providerName = providerName;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("appWidgetId", appWidgetId);
    }

    @Override
    void unbind() {
        super.unbind();
        hostView = null;
    }
}
