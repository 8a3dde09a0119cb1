/*
 * Completes a PopupDuAdManager load: an error puts the owner in state 2, and a result puts it in
 * state 3, copies the non-null ads into owner.ads and saves the popup success time.
 */
package com.s8.ad;

import com.duapps.ad.AdError;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.list.AdListArrivalListener;

import java.util.ArrayList;
import java.util.List;

final class PopupDuAdListener
        implements AdListArrivalListener {
    PopupDuAdListener(PopupDuAdManager owner) {
        this.owner = owner;
    }

    public final void onAdError(AdError error) {
        this.owner.state = 2;
    }

    public final void onAdLoaded(List<NativeAd> ads) {
        // Null or empty results also set state 3 and save the time, and the old ads stay in place.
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
        PopupDuAdManager.saveLoadSuccessTime(this.owner.context);
    }

    final PopupDuAdManager owner;
}
