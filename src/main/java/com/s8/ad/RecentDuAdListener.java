/*
 * Completes a RecentDuAdManager load: an error sets the owner's state to 2, and a result sets it
 * to 3, replaces owner.ads with the non-null ads and saves the recent success time.
 */
package com.s8.ad;

import com.duapps.ad.AdError;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.list.AdListArrivalListener;

import java.util.ArrayList;
import java.util.List;

final class RecentDuAdListener
        implements AdListArrivalListener {
    RecentDuAdListener(RecentDuAdManager paramRecentDuAdManager) {
        this.owner = paramRecentDuAdManager;
    }

    public final void onAdError(AdError paramDuAdErrorCode) {
        this.owner.state = 2;
    }

    public final void onAdLoaded(List<NativeAd> paramList) {
        // State 3 and the saved time also follow an empty or null list, and in that case the
        // previous ads remain.
        this.owner.state = 3;
        if ((paramList != null) && (paramList.size() > 0)) {
            if (this.owner.ads == null) {
                this.owner.ads = new ArrayList();
            }
            this.owner.ads.clear();
            for (int i = 0; i < paramList.size(); i++) {
                NativeAd localNativeAd = (NativeAd) paramList.get(i);
                if (localNativeAd != null) {
                    this.owner.ads.add(localNativeAd);
                }
            }
        }
        RecentDuAdManager.saveLoadSuccessTime(this.owner.context);
    }

    final RecentDuAdManager owner;
}
