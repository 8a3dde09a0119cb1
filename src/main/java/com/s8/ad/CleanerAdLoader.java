package com.s8.ad;

import android.content.Context;

/** The native ad of the cleaner screen, loaded ahead of it. */
public class CleanerAdLoader extends NativeAdPreloader {
    private static CleanerAdLoader sInstance;

    private CleanerAdLoader(Context context) {
        super(context, "cleaner");
    }

    public static synchronized CleanerAdLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CleanerAdLoader(context);
        }
        return sInstance;
    }

    public void preload(Context context) {
        super.preload();
    }
}
