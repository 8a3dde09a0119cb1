/*
 * Periodic job run on the ad timer thread that decides whether a banner can be shown. A cached ad
 * is posted to the handler as message 1. With no cache, the first tick asks for a fill. A second
 * tick that still finds no cache reports an error, stops both timers, starts a 30-minute refill
 * timer and hides the banner with message 4. errorReported lets the listener hear at most one of
 * onAdLoaded or onError until loadAd resets it.
 */
package com.duapps.ad.banner;

import android.os.Message;

import com.duapps.ad.DuNativeAd;
import com.duapps.ad.base.AdLog;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 *  广告刷新控制
 */
class AdRefreshTask implements Runnable {

    final BannerAdView outer;

    AdRefreshTask(BannerAdView bannerAdView) {
        outer = bannerAdView;
    }

    @Override
    public void run() {
        if (outer.adNative == null) {
            AdLog.debug("BannerAdView", "nativeAd==null");
            // 报告回调onError
            if (outer.listener != null && outer.errorReported == false) {
                outer.listener.onError("nativead is null");
                outer.errorReported = true;
            }
        }
        if (outer.adNative != null && outer.adNative.isHasCached()) {
            // A cache hit resets the retry count, so a later empty tick gets one more fill before
            // giving up.
            outer.loadRetryCount = 0;
            // 如果之前有缓存了,继续，不用再拉取
            DuNativeAd nativeAd = outer.adNative.getCacheAd();
            if (nativeAd != null) {

                // 只报告一次onADLoaded回调
                if (outer.listener != null && outer.errorReported == false) {
                    outer.listener.onAdLoaded();
                    outer.errorReported = true;
                }

                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = nativeAd;
                outer.handler.sendMessage(msg);
            } else {
                // 报告一次onError回调
                if (outer.listener != null && outer.errorReported == false) {
                    // 报告回调onError
                    outer.listener.onError("no ad");
                    outer.errorReported = true;
                }
            }
        } else {
            // loadRetryCount is 0 after startAutoPlay, so tick 1 without cache fills and sets it
            // to 1, and tick 2, still without cache, takes the give-up branch below.
            if (outer.loadRetryCount <= 0 && outer.adNative != null) {
                AdLog.debug("BannerAdView", "拉取广告");

                // 之前没缓存，第一次需要拉去操作
                outer.loadRetryCount += 1;
                outer.adNative.fill();
            } else if (outer.adNative != null) {

                // 报告一次onError回调
                if (outer.listener != null && outer.errorReported == false) {
                    // 报告回调onError
                    outer.listener.onError("no ad");
                    outer.errorReported = true;
                }

                // 停止自动刷新和文案轮播
                outer.stopAutoPlay();
                outer.stopSwitcher();

                //如果已经destroy了，就不在继续刷广告了
                if (outer.destroyed == false) {
                    // 这个时候需要30分钟后再次拉取
                    if (outer.refillTimer == null) {
                        AdLog.debug("BannerAdView", "没有广告了，半小时后再拉取");
                        outer.refillTimer = Executors.newScheduledThreadPool(1);
                        // Both the delay and the period are 1,800,000 ms, and each run ends in
                        // message 3, which calls startAutoPlay. startAutoPlay does not shut this
                        // timer down, only onDestory does, and the null check keeps a second one
                        // from being scheduled.
                        outer.refillTimer.scheduleWithFixedDelay(new RefillTask(outer), 30 * 60 * 1000, 30 * 60 * 1000, TimeUnit.MILLISECONDS);
                    }
                    // 这个时候就不要继续显示了
                    Message msg = Message.obtain();
                    msg.what = 4;
                    outer.handler.sendMessage(msg);
                }
            }
        }
    }
}
