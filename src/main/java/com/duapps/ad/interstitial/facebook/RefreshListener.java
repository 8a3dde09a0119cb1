/*
 * Receives the outcome of one interstitial load started by FacebookCacheManager and drives the
 * next step of its refresh chain. Each result is reported with its elapsed time, a loaded ad is
 * added to the manager's pool, and reportResult then posts the next load message with one fewer
 * remaining or ends the cycle. Display and dismiss events are rebroadcast locally under the
 * slot-specific keys from InterstitialAction, and clicks and errors go to the manager's callback.
 */
package com.duapps.ad.interstitial.facebook;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.duapps.ad.AdError;
import com.duapps.ad.base.AdConfig;
import com.duapps.ad.base.AdLog;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.interstitial.InterstitialAction;
import com.duapps.ad.stats.AdStats;
import com.duapps.ad.stats.AdStats2;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class RefreshListener implements InterstitialLoadListener {
    final FacebookCacheManager cacheManager;
    final String placementId;
    final long startTime;
    final FacebookInterstitialAd ad;
    /**
     * Loads owed when this one started, including this one; reportResult passes remaining - 1 to
     * the next step.
     */
    final int remaining;

    RefreshListener(FacebookCacheManager manager, String pid, long time, FacebookInterstitialAd nativeAd, int remaining) {
        this.cacheManager = manager;
        this.placementId = pid;
        this.startTime = time;
        this.ad = nativeAd;
        this.remaining = remaining;
    }

    /**
     * Runs for successes (code 200) and for errors alike, so a failed load still advances the
     * chain and ready is still cleared at the end.
     */
    private void reportResult(int code) {
        AdStats.reportLoadResult(cacheManager.appContext, cacheManager.adPosition, code, SystemClock.elapsedRealtime() - startTime);
        AdLog.debug("FacebookInterstitialCacheManager", "Refresh result: id = " + ad.getPlacementId() + "; code = " + code);
        // For example, remaining 1 posts message 2 with 0, and the manager's handler then clears
        // ready.
        if (remaining > 0) {
            cacheManager.handler.obtainMessage(2, remaining - 1, 0).sendToTarget();
        } else {
            cacheManager.ready = false;
            AdLog.debug("FacebookInterstitialCacheManager", "Refresh result: DONE for green count");
        }
    }

    @Override
    public void onAdLoaded(NativeAd ad) {
        AdLog.debug("FacebookInterstitialCacheManager", "onAdLoaded ad : " + ad + ", id=" + placementId);
        //一天一次请求
        int newFcAvailableTime = AdConfig.getFcAvailableTime(cacheManager.appContext);
        Lock lock = new ReentrantLock();
        try {
            lock.lock();
            // Times are epoch seconds cast to int; after a report, the next allowed report time
            // becomes now plus 86400 seconds.
            int curr_time = (int) (System.currentTimeMillis() / 1000);
            if (curr_time > newFcAvailableTime) {
                AdStats2.reportPlacementIds(cacheManager.appContext, cacheManager.adPosition, cacheManager.placementIds.toString(), cacheManager.extraKey);
                AdConfig.setFcAvailableTime(cacheManager.appContext, curr_time + 1 * 24 * 3600);
            }
        } finally {
            lock.unlock();
        }
        AdConfig.markFbAdLoaded(cacheManager.appContext);
        AdConfig.markFbAdCached(cacheManager.appContext);
        // Added under the pool's monitor, because pollAd, getPriority and handleMessage also lock
        // on it while iterating.
        synchronized (cacheManager.readyAds) {
            cacheManager.readyAds.add((FacebookInterstitialAd) ad);
        }
        // Reported after pooling, so the next message 0 or 2 already counts this ad.
        reportResult(200);
    }

    @Override
    public void onError(NativeAd ad, AdError ade) {
        AdLog.debug("FacebookInterstitialCacheManager", "onError ad : " + ad + ", code=" + ade.getErrorCode() + "; msg=" + ade.getErrorMessage());
        cacheManager.loading = true;
        reportResult(ade.getErrorCode());
        // The error reaches the manager's callback only while the manager's expired flag is false.
        if (!cacheManager.expired && cacheManager.callback != null) {
            cacheManager.callback.onAdError(ade);
        }
    }

    @Override
    public void onAdClicked(NativeAd ad) {
        AdLog.debug("FacebookInterstitialCacheManager", "onAdClicked ad : " + ad);
        if (cacheManager.callback != null) {
            cacheManager.callback.onAdClick();
        }
    }

    @Override
    public void onLoggingImpression(NativeAd ad) {
        AdLog.debug("FacebookInterstitialCacheManager", "onLoggingImpression ad : " + ad);
    }

    @Override
    public void onInterstitialDisplayed(NativeAd ad) {
        AdLog.debug("FacebookInterstitialCacheManager", "onInterstitialDisplayed ad : " + ad);
        // A local broadcast keyed by slot, so only receivers registered for this slot's key see
        // it.
        LocalBroadcastManager.getInstance(cacheManager.appContext).sendBroadcast(new Intent(InterstitialAction.INTERSTITIAL_AD_PRESENT.buildKey(cacheManager.adPosition)));
    }

    @Override
    public void onInterstitialDismissed(NativeAd ad) {
        AdLog.debug("FacebookInterstitialCacheManager", "onInterstitialDismissed ad : " + ad);
        LocalBroadcastManager.getInstance(cacheManager.appContext).sendBroadcast(new Intent(InterstitialAction.INTERSTITIAL_AD_DISMISSED.buildKey(cacheManager.adPosition)));
    }
}
