package com.s8.launcher;

import android.graphics.Bitmap;

import com.duapps.ad.entity.strategy.NativeAd;

/** An ad shown among the recent apps: its icon arrives as an image-loader target. */
public class SuggestAppInfo extends AppInfo implements com.a.a.bh {
    /** What the entry shows: 102 a Facebook ad, 109 a DU ad. */
    public int infoType;
    public com.facebook.ads.ad mNativeAdWeak;
    public NativeAd mDuNativeAd;

    @Override
    public void onBitmapLoaded$dc1124d(Bitmap bitmap) {
        iconBitmap = bitmap;
    }

    @Override
    public void onBitmapFailed$130e17e7() {
    }
}
