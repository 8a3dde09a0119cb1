/*
 * Process-wide holder for at most one NativeAd per slot id, passing an ad from whoever stores it
 * to whoever shows it. putAd replaces any earlier ad for that slot, and takeAd hands it out once
 * and forgets it. Every access locks on the class object.
 */
package com.duapps.ad.interstitial;

import android.util.SparseArray;

import com.duapps.ad.entity.strategy.NativeAd;

/**
 * 按广告位暂存广告
 *
 */
public class InterstitialAdManager {
    /**
     * Keyed by slot id; read and write it only under the class lock, as the methods below do.
     */
    SparseArray<NativeAd> ads = new SparseArray<NativeAd>();
    private static InterstitialAdManager instance;


    private InterstitialAdManager() {
    }

    /**
     * 获取单例
     */
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 取出并移除该广告位的广告
     */
    public NativeAd takeAd(int sid) {
        // A slot with no ad returns null, and so does a second take for the same slot.
        synchronized (InterstitialAdManager.class) {
            NativeAd ad = ads.get(sid);
            ads.remove(sid);
            return ad;
        }
    }

    public void putAd(int sid, NativeAd ad) {
        synchronized (InterstitialAdManager.class) {
            ads.put(sid, ad);
        }
    }

    public void clear() {
        synchronized (InterstitialAdManager.class) {
            ads.clear();
        }
    }
}
