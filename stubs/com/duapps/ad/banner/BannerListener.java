// Stand-in for the DU ad SDK's banner listener (com.duapps.ad.banner.BannerListener).
package com.duapps.ad.banner;

public interface BannerListener {
    void onAdLoaded();

    void onError(String message);
}
