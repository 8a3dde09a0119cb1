package com.s8.ad;

import android.content.Context;
import android.text.TextUtils;

import com.s8.http.EventLogger;
import com.s8.launcher.util.AppUtil;

/**
 * The features sold with Prime. A feature is unlocked by the purchase alone: an unlock key that a
 * screen was opened with only names the feature the user asked for, and grants nothing.
 */
public final class PrimeFeatures {
    private static String sUnlockKey;

    private PrimeFeatures() {
    }

    public static boolean isFeatureUnlocked(Context context, String feature) {
        return AppUtil.isPrimeUser(context);
    }

    public static boolean isFeatureEnabled(Context context, String feature) {
        return isFeatureUnlocked(context, feature);
    }

    public static void setUnlockKey(Context context, String key) {
        sUnlockKey = key;
    }

    /** Reports whether the feature asked for is unlocked now, once per key. */
    public static void refresh(Context context) {
        if (!TextUtils.isEmpty(sUnlockKey)) {
            EventLogger.logEvent(context, "PrimeFeature", sUnlockKey + (isFeatureUnlocked(context, sUnlockKey) ? ":unlocked" : ":locked"));
            sUnlockKey = null;
        }
    }
}
