/*
 * Receives the result of one charging-popup request and writes it into ChargingPopupAd's state:
 * FAILED on error and LOADED on success. On success it also stores the current time under the key
 * that ChargingPopupAd.getAd reads to judge whether the loaded ads are too old.
 */
package com.s8.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

final class ChargingPopupAdListener implements com.facebook.ads.ax {
    final Context context;
    final ChargingPopupAd popupManager;

    ChargingPopupAdListener(ChargingPopupAd popupManager, Context context) {
        this.popupManager = popupManager;
        this.context = context;
    }

    @Override // com.facebook.ads.ax
    public final void onAdError(com.facebook.ads.h error) {
        Log.e(ChargingPopupAd.TAG, "onAdError charigng popup " + error.b());
        this.popupManager.state = ChargingPopupAdState.FAILED;
    }

    @Override // com.facebook.ads.ax
    public final void onAdsLoaded() {
        String str = ChargingPopupAd.TAG;
        this.popupManager.state = ChargingPopupAdState.LOADED;
        SharedPreferences prefs = context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS);
        // The multi-process preference file lets the stored time be read from other processes too.
        prefs.edit().putLong("pref_fb_ad_charigng_popup_suc_time", System.currentTimeMillis()).apply();
    }
}
