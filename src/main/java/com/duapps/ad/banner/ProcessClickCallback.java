/*
 * Relays the ad SDK's click callbacks to BannerAdView's handler: onPreClick posts message 6 and
 * onFinish posts message 7, both delivered on the handler's thread.
 */
package com.duapps.ad.banner;

import android.os.Message;

import com.duapps.ad.DuClickCallback;

class ProcessClickCallback implements DuClickCallback {
    final BannerAdView outer;

    ProcessClickCallback(BannerAdView bannerAdView) {
        outer = bannerAdView;
    }

    @Override
    public void onFinish() {
        Message msg = Message.obtain();
        msg.what = 7;
        outer.handler.sendMessage(msg);
    }

    @Override
    public void onPreClick() {
        Message msg = Message.obtain();
        msg.what = 6;
        outer.handler.sendMessage(msg);
    }
}
