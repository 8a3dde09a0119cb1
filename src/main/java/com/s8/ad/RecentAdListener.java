/*
 * Reports the result of one recent-apps request to RecentAdManager: an error sets FAILED, and a
 * success sets LOADED and stores the time under the key RecentAdManager.isRequestExpired reads.
 * That stored time decides whether the manager requests again, including at its next construction.
 */
package com.s8.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

final class RecentAdListener implements com.facebook.ads.ax {
    final Context context;
    final RecentAdManager recentManager;

    RecentAdListener(RecentAdManager manager, Context context) {
        this.recentManager = manager;
        this.context = context;
    }

    @Override // com.facebook.ads.ax
    public final void onAdError(com.facebook.ads.h error) {
        Log.e(RecentAdManager.TAG, "onAdError Recent " + error.b());
        this.recentManager.state = RecentAdState.FAILED;
    }

    @Override // com.facebook.ads.ax
    public final void onAdsLoaded() {
        String str = RecentAdManager.TAG;
        this.recentManager.state = RecentAdState.LOADED;
        SharedPreferences prefs = this.context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS);
        prefs.edit().putLong("pref_fb_ad_recent_suc_time", System.currentTimeMillis()).apply();
    }
}
