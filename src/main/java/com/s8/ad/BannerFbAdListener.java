/*
 * Reports the outcome of a banner load by writing BannerFbAdManager's static state: FAILED on
 * error after logging, and LOADED on success together with a saved success time that
 * BannerFbAdManager.isRefreshDue reads later.
 */
package com.s8.ad;

import android.content.Context;
import android.util.Log;

final class BannerFbAdListener
        implements com.facebook.ads.ax {
    BannerFbAdListener(BannerFbAdManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public final void onAdError(com.facebook.ads.h error) {
        Log.e(BannerFbAdManager.TAG, "onAdError Recent banner " + error.b());
        BannerFbAdManager.state = BannerAdState.FAILED;
    }

    public final void onAdsLoaded() {
        String str = BannerFbAdManager.TAG;
        BannerFbAdManager.state = BannerAdState.LOADED;
        BannerFbAdManager.saveLoadSuccessTime(this.context);
    }

    final Context context;
    final BannerFbAdManager owner;
}
