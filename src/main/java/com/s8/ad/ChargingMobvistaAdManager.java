package com.s8.ad;

import android.content.Context;

/** The Mobvista campaigns of the dialog shown on entering the launcher while charging. */
public final class ChargingMobvistaAdManager extends MobvistaAdManager {
    private static ChargingMobvistaAdManager instance;

    private ChargingMobvistaAdManager(Context context) {
        super(context, "charging");
    }

    public static ChargingMobvistaAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChargingMobvistaAdManager(context);
        }
        return instance;
    }
}
