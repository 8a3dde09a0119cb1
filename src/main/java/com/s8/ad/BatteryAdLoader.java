package com.s8.ad;

import android.content.Context;

/** The native ad of the battery screen, loaded ahead of it. */
public class BatteryAdLoader extends NativeAdPreloader {
    private static BatteryAdLoader sInstance;

    private BatteryAdLoader(Context context) {
        super(context, "battery");
    }

    public static synchronized BatteryAdLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BatteryAdLoader(context);
        }
        return sInstance;
    }

    public void preload(Context context) {
        super.preload();
    }
}
