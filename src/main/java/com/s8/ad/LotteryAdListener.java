/*
 * Writes the outcome of one lottery request into LotteryAdManager's state: FAILED on error, and
 * LOADED on success together with the current time under the key that LotteryAdManager.getAd
 * compares with the interval to decide on a refresh.
 */
package com.s8.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

final class LotteryAdListener implements com.facebook.ads.ax {
    final Context context;
    final LotteryAdManager lotteryManager;

    LotteryAdListener(LotteryAdManager lotteryManager, Context context) {
        this.lotteryManager = lotteryManager;
        this.context = context;
    }

    @Override
    public final void onAdError(com.facebook.ads.h error) {
        Log.e(LotteryAdManager.TAG, "onAdError lottery popup " + error.b());
        this.lotteryManager.state = LotteryAdState.FAILED;
    }

    @Override
    public final void onAdsLoaded() {
        String str = LotteryAdManager.TAG;
        this.lotteryManager.state = LotteryAdState.LOADED;

        SharedPreferences prefs = context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS);
        prefs.edit().putLong("pref_fb_ad_lottery_popup_suc_time", System.currentTimeMillis()).apply();
    }
}
