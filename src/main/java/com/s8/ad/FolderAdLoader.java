package com.s8.ad;

import android.content.Context;

/** The native ad of the folder screen, loaded ahead of it. */
public class FolderAdLoader extends NativeAdPreloader {
    private static FolderAdLoader sInstance;

    private FolderAdLoader(Context context) {
        super(context, "folder");
    }

    public static synchronized FolderAdLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FolderAdLoader(context);
        }
        return sInstance;
    }

}
