// Stand-in for the Batmobi ad SDK (com.batmobi): a native ad response, the ads that the caller's inventory held.
package com.batmobi;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BatNativeAd {
    private final List<Ad> mAds;
    IAdListener mListener;

    public BatNativeAd(List<Ad> ads) {
        mAds = new ArrayList<Ad>(ads);
    }

    public List<Ad> getAds() {
        return mAds;
    }

    /** A click on the view opens the ad's link and tells the load's listener. */
    public void registerView(View view, Ad ad) {
        view.setOnClickListener(v -> {
            v.getContext().startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse(ad.getClickUrl())).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
            if (mListener != null) {
                mListener.onAdClicked();
            }
        });
    }
}
