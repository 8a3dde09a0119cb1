// Stand-in for the DU ad SDK's interstitial listener (com.duapps.ad.InterstitialListener).
package com.duapps.ad;

public interface InterstitialListener {
    void onAdClicked();

    void onAdDismissed();

    void onAdFail(int errorCode);

    void onAdPresent();

    void onAdReceive();
}
