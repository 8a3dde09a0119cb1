/*
 * Writes the outcome of one pro-popup request into ProPopupAdManager's state: FAILED on error, and
 * LOADED on success along with the current time, under the key that ProPopupAdManager.getAd reads
 * to decide whether the cached set has timed out.
 */
package com.s8.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

final class ProPopupAdListener implements com.facebook.ads.ax {
    final Context context;
    final ProPopupAdManager proPopupManager;

    ProPopupAdListener(ProPopupAdManager proPopupManager, Context context) {
        this.proPopupManager = proPopupManager;
        this.context = context;
    }

    @Override // com.facebook.ads.ax
    public final void onAdError(com.facebook.ads.h error) {
        Log.e(ProPopupAdManager.TAG, "onAdError Pro_popup " + error.b());
        this.proPopupManager.state = ProPopupAdState.FAILED;
    }

    @Override // com.facebook.ads.ax
    public final void onAdsLoaded() {
        String str = ProPopupAdManager.TAG;
        this.proPopupManager.state = ProPopupAdState.LOADED;

        SharedPreferences prefs = this.context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS);
        prefs.edit().putLong("pref_fb_ad_pro_popup_suc_time", System.currentTimeMillis()).apply();
    }
}
