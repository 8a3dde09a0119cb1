package com.galtanix.ads;

import android.content.Context;

import com.s8.ad.NativeAdPreloader;

/** The native ad of the booster (memory clean) screen, loaded ahead of it, for the placement the settings give. */
public class BoosterAdManager extends NativeAdPreloader {
    private static String sPlacementId = "";
    private static BoosterAdManager sInstance;

    private BoosterAdManager(Context context) {
        super(context, sPlacementId);
    }

    public static void setPlacementId(String placementId) {
        sPlacementId = placementId;
        sInstance = null;
    }

    public static synchronized BoosterAdManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BoosterAdManager(context);
        }
        return sInstance;
    }
}
