package com.s8.ad;

import android.content.Context;

/** The native ad of the drawer screen, loaded ahead of it. */
public class DrawerAdLoader extends NativeAdPreloader {
    private static DrawerAdLoader sInstance;

    private DrawerAdLoader(Context context) {
        super(context, "drawer");
    }

    public static synchronized DrawerAdLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DrawerAdLoader(context);
        }
        return sInstance;
    }

}
