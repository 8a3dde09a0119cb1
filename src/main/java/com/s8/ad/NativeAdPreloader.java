package com.s8.ad;

import android.content.Context;

import com.facebook.ads.am;
import com.facebook.ads.au;

/** Loads a native ad ahead of the screen that shows it, once; the ad loaders of the app's screens are these. */
public class NativeAdPreloader implements com.facebook.ads.ax {
    private final au mAds;
    private boolean mLoading;
    private boolean mLoaded;

    protected NativeAdPreloader(Context context, String placement) {
        mAds = new au(context.getApplicationContext(), placement, 1);
        mAds.a(this);
    }

    /** Starts a load unless one runs or an ad is waiting. */
    public void preload() {
        if (!mLoading && !mLoaded) {
            mLoading = true;
            mAds.a(am.e);
        }
    }

    /** The loaded ads for the screen that shows them, handed out once; null while none are loaded. */
    public au getAd() {
        if (!mLoaded) {
            return null;
        }
        mLoaded = false;
        return mAds;
    }

    @Override
    public void onAdsLoaded() {
        mLoading = false;
        mLoaded = true;
    }

    @Override
    public void onAdError(com.facebook.ads.h error) {
        mLoading = false;
    }
}
