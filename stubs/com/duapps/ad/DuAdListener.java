// Stand-in for the DU ad SDK's listener of a native ad load (com.duapps.ad.DuAdListener).
package com.duapps.ad;

public interface DuAdListener {
    void onAdLoaded(DuNativeAd ad);

    void onError(DuNativeAd ad, AdError error);

    void onClick(DuNativeAd ad);
}
