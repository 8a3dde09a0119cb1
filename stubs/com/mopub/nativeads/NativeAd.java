// Stand-in for the MoPub SDK's native ad (com.mopub.nativeads.NativeAd): an ad of the inventory that a caller put
// in, drawn by the renderer of the loader that gave it.
package com.mopub.nativeads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    final String mTitle;
    final String mText;
    final String mIconImageUrl;
    final String mMainImageUrl;
    final String mCallToAction;
    private final String mClickUrl;
    MoPubStaticNativeAdRenderer mRenderer;
    private MoPubNativeEventListener mListener;

    public NativeAd(String title, String text, String iconImageUrl, String mainImageUrl, String callToAction,
            String clickDestinationUrl) {
        mTitle = title;
        mText = text;
        mIconImageUrl = iconImageUrl;
        mMainImageUrl = mainImageUrl;
        mCallToAction = callToAction;
        mClickUrl = clickDestinationUrl;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        mListener = listener;
    }

    /** Ends the ad: its views report nothing more. */
    public void destroy() {
        mListener = null;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return mRenderer.createAdView(context, parent);
    }

    public void renderAdView(View view) {
        mRenderer.renderAdView(view, this);
    }

    /** The view counts an impression once it shows, and a click opens the ad's link. */
    public void prepare(View view) {
        view.post(() -> {
            if (mListener != null) {
                mListener.onImpression(view);
            }
        });
        view.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(v);
            }
            v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mClickUrl))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
    }
}
