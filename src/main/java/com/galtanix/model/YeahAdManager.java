package com.galtanix.model;

import android.content.Context;

import com.pridefen.ads.core.CTAdvanceNative;
import com.pridefen.ads.core.MultiAdsEventListener;

/**
 * Holds the pridefen ("Yeah") SDK native ad that a screen shows, and the listener of its ad events. The SDK's loader
 * is named nowhere in this code, so no ad arrives here and the screens go on to the next network.
 */
public class YeahAdManager {
    private static YeahAdManager sInstance;
    private CTAdvanceNative mNativeAd;
    private MultiAdsEventListener mListener;

    public static synchronized YeahAdManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new YeahAdManager();
        }
        return sInstance;
    }

    /** The held ad, handed out once; null while none is held. */
    public CTAdvanceNative getNativeAd() {
        CTAdvanceNative ad = mNativeAd;
        mNativeAd = null;
        return ad;
    }

    public void setAdsEventListener(MultiAdsEventListener listener) {
        mListener = listener;
    }
}
