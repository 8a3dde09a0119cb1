// Stand-in for the DU ad SDK's callback of one ad (com.duapps.ad.DuAdDataCallBack).
package com.duapps.ad;

import com.duapps.ad.entity.strategy.NativeAd;

public interface DuAdDataCallBack {
    void onAdClick();

    void onAdError(AdError error);

    void onAdLoaded(NativeAd ad);
}
