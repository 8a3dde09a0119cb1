package com.s8.ad;

import android.content.Context;

/** The native ad of the news screen, loaded ahead of it. */
public class NewsAdLoader extends NativeAdPreloader {
    private static NewsAdLoader sInstance;

    private NewsAdLoader(Context context) {
        super(context, "news");
    }

    public static synchronized NewsAdLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NewsAdLoader(context);
        }
        return sInstance;
    }

    public void preload(Context context) {
        super.preload();
    }
}
