// Stand-in for the DU ad SDK's settings (com.duapps.ad.base.AdConfig): kept in SharedPreferences, with the
// defaults that its callers imply (a banner refresh every 10 s, a Facebook ad cached for an hour).
package com.duapps.ad.base;

import android.content.Context;
import android.content.SharedPreferences;

public final class AdConfig {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("du_ad_config", Context.MODE_PRIVATE);
    }

    public static int getBannerRefreshInterval(Context context) {
        return prefs(context).getInt("banner_refresh_interval", 10 * 1000);
    }

    public static long getFacebookCacheTime(Context context) {
        return prefs(context).getLong("fb_cache_time", 60 * 60 * 1000L);
    }

    /** Epoch seconds from which the placement ids may be reported again. */
    public static int getFcAvailableTime(Context context) {
        return prefs(context).getInt("fc_available_time", 0);
    }

    public static void setFcAvailableTime(Context context, int seconds) {
        prefs(context).edit().putInt("fc_available_time", seconds).apply();
    }

    public static void markFbAdLoaded(Context context) {
        prefs(context).edit().putLong("fb_loaded_at", System.currentTimeMillis()).apply();
    }

    public static void markFbAdCached(Context context) {
        prefs(context).edit().putLong("fb_cached_at", System.currentTimeMillis()).apply();
    }
}
