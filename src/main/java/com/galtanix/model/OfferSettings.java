package com.galtanix.model;

import android.content.Context;
import android.preference.PreferenceManager;

/** Whether the charging screen shows ads; its menu turns them off. */
public class OfferSettings {
    static final String KEY_AD_ENABLED = "charging_ad_enabled";

    public static void setAdEnabled(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_AD_ENABLED, enabled).apply();
    }

    public static boolean isAdEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_AD_ENABLED, true);
    }
}
