// Stand-in for the Facebook Audience Network SDK's ad listener (obfuscated as com.facebook.ads.i).
package com.facebook.ads;

public interface i {
    void onAdClicked(a_2 ad);

    void onAdLoaded(a_2 ad);

    void onError(a_2 ad, h error);

    void onLoggingImpression(a_2 ad);
}
