// Stand-in for the Facebook Audience Network SDK's native ads manager (obfuscated as com.facebook.ads.au): no ad
// network is reachable; a load fills only from the inventory that a caller (a test, or the start command) put in,
// later on the main looper, and reports no fill through the listener's error callback without one.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class au {
    /** The ads that a load hands out, at most the manager's count. */
    public static final List<ad> INVENTORY = new ArrayList<ad>();

    private final int mCount;
    private final List<ad> mAds = new ArrayList<ad>();
    private ax mListener;
    private int mNext;

    public au(Context context, String placementId, int count) {
        mCount = count;
    }

    public void a(ax listener) {
        mListener = listener;
    }

    /** Loads. */
    public void a(am cacheFlag) {
        final List<ad> ads = new ArrayList<ad>(INVENTORY.subList(0, Math.min(mCount, INVENTORY.size())));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ads.isEmpty()) {
                if (mListener != null) {
                    mListener.onAdError(h.b);
                }
                return;
            }
            mAds.clear();
            mAds.addAll(ads);
            for (ad ad : ads) {
                ad.mLoaded = true;
            }
            if (mListener != null) {
                mListener.onAdsLoaded();
            }
        });
    }

    /** The number of ads loaded. */
    public int b() {
        return mAds.size();
    }

    /** The loaded ads in turn; null before a load filled. */
    public ad c() {
        return mAds.isEmpty() ? null : mAds.get(mNext++ % mAds.size());
    }
}
