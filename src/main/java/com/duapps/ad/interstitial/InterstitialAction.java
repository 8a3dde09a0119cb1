/*
 * Maps each interstitial event to a broadcast action string, and buildKey appends a slot id so
 * receivers can filter by slot.
 */
package com.duapps.ad.interstitial;

/**
 * 广告通知封装
 *
 */
public enum InterstitialAction {
    INTERSTITIAL_AD_CLICKED("com.duapps.ad.interstitial.clicked"),
    INTERSTITIAL_AD_PRESENT("com.duapps.ad.interstitial.present"),
    INTERSTITIAL_AD_DISMISSED("com.duapps.ad.interstitial.dismissed");

    private String eventName;

    InterstitialAction(String eventName) {
        this.eventName = eventName;
    }

    /**
     * For example, INTERSTITIAL_AD_PRESENT.buildKey(5) returns
     * "com.duapps.ad.interstitial.present:5".
     */
    public final String buildKey(int slotId) {
        return eventName + ":" + slotId;
    }
}
