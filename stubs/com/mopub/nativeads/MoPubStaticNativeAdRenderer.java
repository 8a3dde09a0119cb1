// Stand-in for the MoPub SDK's renderer of static native ads (com.mopub.nativeads.MoPubStaticNativeAdRenderer): it
// inflates the binder's layout and puts an ad's texts and images into the views that the binder names.
package com.mopub.nativeads;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class MoPubStaticNativeAdRenderer {
    private final ViewBinder mBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder binder) {
        mBinder = binder;
    }

    View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(mBinder.layoutId, parent, false);
    }

    void renderAdView(View view, NativeAd ad) {
        setText(view, mBinder.titleId, ad.mTitle);
        setText(view, mBinder.textId, ad.mText);
        setText(view, mBinder.callToActionId, ad.mCallToAction);
        setImage(view, mBinder.iconImageId, ad.mIconImageUrl);
        setImage(view, mBinder.mainImageId, ad.mMainImageUrl);
        View privacy = view.findViewById(mBinder.privacyInformationIconImageId);
        if (privacy != null) {
            privacy.setVisibility(View.VISIBLE);
        }
    }

    private static void setText(View view, int id, String text) {
        View v = view.findViewById(id);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }

    private static void setImage(View view, int id, String url) {
        View v = view.findViewById(id);
        if (v instanceof ImageView && !TextUtils.isEmpty(url)) {
            com.a.a.ak.a(view.getContext()).a(url).a((ImageView) v);
        }
    }
}
