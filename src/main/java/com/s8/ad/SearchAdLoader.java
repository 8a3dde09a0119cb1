package com.s8.ad;

import android.content.Context;

/** The native ad of the search screen, loaded ahead of it. */
public class SearchAdLoader extends NativeAdPreloader {
    private static SearchAdLoader sInstance;

    private SearchAdLoader(Context context) {
        super(context, "search");
    }

    public static synchronized SearchAdLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SearchAdLoader(context);
        }
        return sInstance;
    }

}
