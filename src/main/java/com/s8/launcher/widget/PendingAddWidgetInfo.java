package com.s8.launcher.widget;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.s8.launcher.PendingAddItemInfo;

/** A system widget that is being added to the desktop. */
public class PendingAddWidgetInfo extends PendingAddItemInfo {
    public final AppWidgetProviderInfo info;
    /** The widget's view, made ahead of the drop once its id is bound. */
    public android.appwidget.AppWidgetHostView boundWidget;
    /** The size options the widget is bound with. */
    public android.os.Bundle bindOptions;
    /** The widget's own preview image (a resource of its app), 0 for none. */
    public int previewImage;

    public PendingAddWidgetInfo(Context context, AppWidgetProviderInfo info) {
        this.info = info;
        this.itemType = 4;
        this.componentName = info.provider;
        this.previewImage = info.previewImage;
    }
}
