// Stand-in for the DU ad SDK's listener of a Facebook interstitial load
// (com.duapps.ad.interstitial.facebook.InterstitialLoadListener).
package com.duapps.ad.interstitial.facebook;

import com.duapps.ad.AdError;
import com.duapps.ad.entity.strategy.NativeAd;

public interface InterstitialLoadListener {
    void onAdLoaded(NativeAd ad);

    void onError(NativeAd ad, AdError error);

    void onAdClicked(NativeAd ad);

    void onLoggingImpression(NativeAd ad);

    void onInterstitialDisplayed(NativeAd ad);

    void onInterstitialDismissed(NativeAd ad);
}
