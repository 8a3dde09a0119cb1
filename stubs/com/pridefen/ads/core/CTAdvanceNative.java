// Stand-in for the pridefen ad SDK's native ad view (com.pridefen.ads.core.CTAdvanceNative): a container for the
// app's layout of one native ad of a response (NativeAdsVO); a click on its click area opens the ad's link.
package com.pridefen.ads.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pridefen.ads.vo.NativeAdsVO;

public class CTAdvanceNative extends FrameLayout {
    private final NativeAdsVO mAd;
    private boolean mShown;

    public CTAdvanceNative(Context context, NativeAdsVO ad) {
        super(context);
        mAd = ad;
    }

    public String getTitle() {
        return mAd.nativeObject.title;
    }

    public String getDesc() {
        return mAd.nativeObject.desc;
    }

    public String getIconUrl() {
        return mAd.nativeObject.icon;
    }

    public String getImageUrl() {
        return mAd.nativeObject.image;
    }

    public String getButtonStr() {
        return mAd.nativeObject.button;
    }

    /** Puts the app's ad layout into this container. */
    public void addADLayoutToADContainer(View layout) {
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        addView(layout);
    }

    public void registeADClickArea(View area) {
        area.setOnClickListener(v -> getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(mAd.clickUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }

    /** Counts the impression, once. */
    public void notifySdkAdShowed() {
        if (!mShown) {
            mShown = true;
            Log.d("CTAdvanceNative", "impression: " + mAd.adid);
        }
    }
}
