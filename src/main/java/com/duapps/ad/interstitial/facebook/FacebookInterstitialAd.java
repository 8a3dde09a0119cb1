/*
 * Adapts one Facebook InterstitialAd for a single placement id to the NativeAd interface and
 * relays the library's listener callbacks to an InterstitialLoadListener. loadAd notifies the
 * listener straight away when the wrapped ad's c() check passes, and otherwise calls a() while no
 * load is pending. onAdLoaded records the time that isValid later compares with the configured
 * cache time. registerViewForInteraction calls d() on the wrapped ad and reports a show when it
 * returns true, and most of the descriptive getters return null.
 */
package com.duapps.ad.interstitial.facebook;

import android.content.Context;
import android.view.View;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.DuClickCallback;
import com.duapps.ad.base.AdConfig;
import com.duapps.ad.base.AdLog;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.entity.video.DuVideoController;
import com.duapps.ad.stats.AdStats2;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.List;

public class FacebookInterstitialAd implements NativeAd, InterstitialAdListener {

    private Context context;
    private InterstitialAd nativeAd;
    private String placementId;
    private int adSlot;
    /**
     * A shared do-nothing listener, so callbacks never need a null check, even after destroy.
     */
    private static final InterstitialLoadListener NO_OP_LISTENER = new NoOpListener();
    private InterstitialLoadListener listener = NO_OP_LISTENER;
    /**
     * Set when a() is called and never cleared by the code shown, so later loadAd calls on this
     * instance do not call a() again.
     */
    private volatile boolean loading = false;
    private String impressionType;
    /**
     * Wall-clock milliseconds of the last onAdLoaded; 0 until one arrives.
     */
    private long loadedAt = 0l;

    public FacebookInterstitialAd(Context context, String placementId, int adPos, String impType) {
        this.context = context;
        this.placementId = placementId;
        this.adSlot = adPos;
        nativeAd = new InterstitialAd(context, placementId);
        nativeAd.setAdListener(this);
        this.impressionType = impType;
    }


    public void loadAd() {
        // This branch calls the listener without setting loadedAt.
        if (nativeAd.c()) {
            listener.onAdLoaded(this);
        } else if (!loading) {
            loading = true;
            try {
                nativeAd.a();
            } catch (Exception e) {
                // 忽略加载时的异常
            }
        }
    }

    /**
     * A null listener falls back to the shared no-op listener.
     */
    public void setListener(InterstitialLoadListener listener) {
        if (listener == null)
            this.listener = NO_OP_LISTENER;
        else
            this.listener = listener;
    }

    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void destroy() {
        // The listener is detached before b() is called, so no later callback reaches the cache
        // manager.
        listener = NO_OP_LISTENER;
        nativeAd.b();
    }

    @Override
    public String getAdBody() {
        return null;
    }

    @Override
    public String getAdCallToAction() {
        return null;
    }

    @Override
    public int getAdChannelType() {
        return 9;
    }

    @Override
    public String getAdCoverImageUrl() {
        return null;
    }

    @Override
    public String getAdIconUrl() {
        return null;
    }

    @Override
    public String getAdSocialContext() {
        return null;
    }

    @Override
    public String getAdSource() {
        return "fbis";
    }

    @Override
    public float getAdStarRating() {
        AdLog.debug("FacebookInterstitialWrapper", "FB Interstitial Ad has no rating, we get default rating.");
        return 4.555f;
    }

    @Override
    public String getAdTitle() {
        return null;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getImpressionType() {
        return impressionType;
    }

    @Override
    public int getInctRank() {
        return -1;
    }

    /**
     * Both this and getRealData return the wrapped InterstitialAd.
     */
    @Override
    public Object getOrgAdData() {
        return nativeAd;
    }

    @Override
    public Object getRealData() {
        return nativeAd;
    }

    @Override
    public String getSourceType() {
        return "fbis";
    }

    @Override
    public DuVideoController getVideoController() {
        return null;
    }

    /**
     * An ad is valid only while 0 < age < cache time, in milliseconds: with a cache time of
     * 3600000, an ad loaded ten minutes ago passes. An ad that never received onAdLoaded keeps
     * loadedAt 0, so its age is the full epoch time.
     */
    @Override
    public boolean isValid() {
        long diff = System.currentTimeMillis() - loadedAt;
        AdLog.debug("FacebookInterstitialWrapper", "isValid()...ttl : " + diff + ", FacebookCacheTime : " + AdConfig.getFacebookCacheTime(context));
        return diff < AdConfig.getFacebookCacheTime(context) && diff > 0l;
    }

    @Override
    public void onAdClicked(Ad ad) {
        // The click goes to the listener first and is then reported for this slot and impression
        // type.
        listener.onAdClicked(this);
        AdStats2.reportClick(context, adSlot, impressionType);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // This stamp starts the age that isValid measures.
        loadedAt = System.currentTimeMillis();
        listener.onAdLoaded(this);
    }

    @Override
    public void onError(Ad ad, com.duapps.ad.AdError adError) {
        listener.onError(this, new AdError(adError.getErrorCode(), adError.getErrorMessage()));
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        listener.onInterstitialDismissed(this);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        listener.onInterstitialDisplayed(this);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        listener.onLoggingImpression(this);
    }

    @Override
    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, null);
    }

    @Override
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        // Both View arguments are ignored; nothing happens unless c() is true, and a show is
        // reported only when d() returns true.
        if (nativeAd.c()) {
            boolean hasShownAd = nativeAd.d();
            if (hasShownAd) {
                AdStats2.reportShow(context, adSlot, impressionType);
            }
            AdLog.debug("FacebookInterstitialWrapper", "FB Interstitial Ad show result : " + hasShownAd);
        }
    }

    @Override
    public void setImpressionType(String impressionType) {
        this.impressionType = impressionType;
    }

    @Override
    public void setMobulaAdListener(DuAdDataCallBack callBack) {

    }

    @Override
    public void setProcessClickUrlCallback(DuClickCallback callback) {

    }

    @Override
    public void unregisterView() {

    }
}
