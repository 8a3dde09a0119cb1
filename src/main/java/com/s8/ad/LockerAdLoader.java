package com.s8.ad;

import android.content.Context;

/** The native ad of the locker screen, loaded ahead of it. */
public class LockerAdLoader extends NativeAdPreloader {
    private static LockerAdLoader sInstance;

    private LockerAdLoader(Context context) {
        super(context, "locker");
    }

    public static synchronized LockerAdLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LockerAdLoader(context);
        }
        return sInstance;
    }

    public void preload(Context context) {
        super.preload();
    }
}
