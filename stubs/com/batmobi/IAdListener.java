// Stand-in for the Batmobi ad SDK (com.batmobi): the listener of a load that a BatAdBuild names.
package com.batmobi;

public interface IAdListener {
    void onAdLoadFinish(Object ads);

    void onAdError(AdError error);

    void onAdClicked();

    void onAdClosed();

    void onAdShowed();
}
