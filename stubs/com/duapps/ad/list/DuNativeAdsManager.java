// Stand-in for the DU ad SDK's list loader (com.duapps.ad.list.DuNativeAdsManager): no ad network is reachable; a
// load hands out up to the asked number of ads of DuNativeAd.INVENTORY, which a caller (a test, or the start command)
// put in, later on the main looper, and reports no fill (1001) through onAdError without one.
package com.duapps.ad.list;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duapps.ad.AdError;
import com.duapps.ad.DuNativeAd;
import com.duapps.ad.entity.strategy.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class DuNativeAdsManager {
    private final int count;
    private AdListArrivalListener listener;

    public DuNativeAdsManager(Context context, int pid, int count) {
        this.count = count;
    }

    public void setListener(AdListArrivalListener listener) {
        this.listener = listener;
    }

    public void load() {
        final List<NativeAd> ads = new ArrayList<NativeAd>(
                DuNativeAd.INVENTORY.subList(0, Math.min(count, DuNativeAd.INVENTORY.size())));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (ads.isEmpty()) {
                listener.onAdError(new AdError(1001, "no fill"));
            } else {
                listener.onAdLoaded(ads);
            }
        });
    }
}
