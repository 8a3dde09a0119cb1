package com.s8.ad;

import android.content.Context;

/** The native ad of the sidebar screen, loaded ahead of it. */
public class SidebarAdLoader extends NativeAdPreloader {
    private static SidebarAdLoader sInstance;

    private SidebarAdLoader(Context context) {
        super(context, "sidebar");
    }

    public static synchronized SidebarAdLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SidebarAdLoader(context);
        }
        return sInstance;
    }

    public void preload(Context context) {
        super.preload();
    }
}
