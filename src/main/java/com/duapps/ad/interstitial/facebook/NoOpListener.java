/*
 * A null-object InterstitialLoadListener whose callbacks all do nothing. FacebookInterstitialAd
 * shares one instance as its default and reinstalls it on destroy or when given a null listener,
 * so events are dropped without any null checks.
 */
package com.duapps.ad.interstitial.facebook;

import com.duapps.ad.AdError;
import com.duapps.ad.entity.strategy.NativeAd;

final class NoOpListener implements InterstitialLoadListener {
    @Override
    public final void onAdLoaded(NativeAd ad) {
    }

    @Override
    public final void onError(NativeAd ad, AdError error) {
    }

    @Override
    public final void onAdClicked(NativeAd ad) {
    }

    @Override
    public final void onLoggingImpression(NativeAd ad) {
    }

    @Override
    public final void onInterstitialDisplayed(NativeAd ad) {
    }

    @Override
    public final void onInterstitialDismissed(NativeAd ad) {
    }
}
