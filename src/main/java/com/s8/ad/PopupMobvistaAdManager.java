package com.s8.ad;

import android.content.Context;

/** The Mobvista campaigns of the pro popup dialog. */
public final class PopupMobvistaAdManager extends MobvistaAdManager {
    private static PopupMobvistaAdManager instance;

    private PopupMobvistaAdManager(Context context) {
        super(context, "popup");
    }

    public static PopupMobvistaAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new PopupMobvistaAdManager(context);
        }
        return instance;
    }
}
