package com.s8.ad;

import android.content.Context;

/** The Mobvista campaigns of the memory-clean (boost) dialog. */
public final class BoostMobvistaAdManager extends MobvistaAdManager {
    private static BoostMobvistaAdManager instance;

    private BoostMobvistaAdManager(Context context) {
        super(context, "boost");
    }

    public static BoostMobvistaAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new BoostMobvistaAdManager(context);
        }
        return instance;
    }
}
