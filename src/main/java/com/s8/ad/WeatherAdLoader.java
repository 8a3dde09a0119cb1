package com.s8.ad;

import android.content.Context;

/** The native ad of the weather screen, loaded ahead of it. */
public class WeatherAdLoader extends NativeAdPreloader {
    private static WeatherAdLoader sInstance;

    private WeatherAdLoader(Context context) {
        super(context, "weather");
    }

    public static synchronized WeatherAdLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WeatherAdLoader(context);
        }
        return sInstance;
    }

    public void preload(Context context) {
        super.preload();
    }
}
