// Stand-in for the Batmobi ad SDK (com.batmobi): no ad network is reachable; a load fills only from the inventory
// that a caller (a test, or the start command) put in, later on the main looper, and reports no fill without one.
package com.batmobi;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BatmobiLib {
    /** The ads that a load hands out. */
    public static final List<Ad> INVENTORY = new ArrayList<Ad>();

    public interface Listener {
        void onLoaded(BatNativeAd ad);

        void onError(String message);
    }

    public static void load(Listener listener) {
        final List<Ad> ads = new ArrayList<Ad>(INVENTORY);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ads.isEmpty()) {
                listener.onError("no fill");
            } else {
                listener.onLoaded(new BatNativeAd(ads));
            }
        });
    }

    /** Loads for the request; its listener hears of the ads or of no fill, and of their clicks. */
    public static void load(BatAdBuild build) {
        final List<Ad> ads = new ArrayList<Ad>(INVENTORY);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ads.isEmpty()) {
                build.listener.onAdError(new AdError("no fill"));
            } else {
                BatNativeAd nativeAd = new BatNativeAd(ads);
                nativeAd.mListener = build.listener;
                build.listener.onAdLoadFinish(nativeAd);
            }
        });
    }
}
