package com.s8.ad;

import android.content.Context;

/** The native ad of the wallpaper screen, loaded ahead of it. */
public class WallpaperAdLoader extends NativeAdPreloader {
    private static WallpaperAdLoader sInstance;

    private WallpaperAdLoader(Context context) {
        super(context, "wallpaper");
    }

    public static synchronized WallpaperAdLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WallpaperAdLoader(context);
        }
        return sInstance;
    }

    public void preload(Context context) {
        super.preload();
    }
}
