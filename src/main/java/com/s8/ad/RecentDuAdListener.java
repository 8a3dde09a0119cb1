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
    RecentDuAdListener(RecentDuAdManager owner) {
        this.owner = owner;
    }

    public final void onAdError(AdError error) {
        this.owner.state = 2;
    }

    public final void onAdLoaded(List<NativeAd> ads) {
        // State 3 and the saved time also follow an empty or null list, and in that case the
        // previous ads remain.
        this.owner.state = 3;
        if ((ads != null) && (ads.size() > 0)) {
            if (this.owner.ads == null) {
                this.owner.ads = new ArrayList();
            }
            this.owner.ads.clear();
            for (int i = 0; i < ads.size(); i++) {
                NativeAd nativeAd = ads.get(i);
                if (nativeAd != null) {
                    this.owner.ads.add(nativeAd);
                }
            }
        }
        RecentDuAdManager.saveLoadSuccessTime(this.owner.context);
    }

    final RecentDuAdManager owner;
}
