// Stand-in for the Facebook Audience Network SDK's native-ads-manager listener (obfuscated as com.facebook.ads.ax).
package com.facebook.ads;

public interface ax {
    void onAdsLoaded();

    void onAdError(h error);
}
