package com.s8.ad;

import android.content.Context;

/** The native ad of the widget screen, loaded ahead of it. */
public class WidgetAdLoader extends NativeAdPreloader {
    private static WidgetAdLoader sInstance;

    private WidgetAdLoader(Context context) {
        super(context, "widget");
    }

    public static synchronized WidgetAdLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WidgetAdLoader(context);
        }
        return sInstance;
    }

}
