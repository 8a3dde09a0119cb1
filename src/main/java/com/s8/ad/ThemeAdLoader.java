package com.s8.ad;

import android.content.Context;

/** The native ad of the theme screen, loaded ahead of it. */
public class ThemeAdLoader extends NativeAdPreloader {
    private static ThemeAdLoader sInstance;

    private ThemeAdLoader(Context context) {
        super(context, "theme");
    }

    public static synchronized ThemeAdLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ThemeAdLoader(context);
        }
        return sInstance;
    }

    public void preload(Context context, boolean force) {
        super.preload();
    }
}
