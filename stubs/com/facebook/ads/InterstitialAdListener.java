// Stand-in for the Facebook Audience Network SDK's interstitial listener (com.facebook.ads.InterstitialAdListener);
// its error comes as com.duapps.ad.AdError, as its caller (FacebookInterstitialAd) takes it.
package com.facebook.ads;

import com.duapps.ad.AdError;

public interface InterstitialAdListener {
    void onAdClicked(Ad ad);

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void onInterstitialDismissed(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onLoggingImpression(Ad ad);
}
