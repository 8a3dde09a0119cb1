/*
 * Handles the delayed 1001 message posted by BannerFbAdManager.loadBanner, resetting a banner load
 * that is still LOADING to IDLE so that a later getBannerAd can start another.
 */
package com.s8.ad;

import android.os.Handler;
import android.os.Message;

final class BannerRefreshHandler extends Handler {
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                // Any other state is left alone, so a load that already ended as LOADED or FAILED
                // is unaffected.
                if (BannerFbAdManager.state == BannerAdState.LOADING) {
                    String tag = BannerFbAdManager.TAG;
                    BannerFbAdManager.state = BannerAdState.IDLE;
                }
                break;
        }
    }
}
