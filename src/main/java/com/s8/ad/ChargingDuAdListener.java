/*
 * Callback for ChargingDuAdManager loads: an error sets the manager's state to 2, and a result
 * sets it to 3, replaces manager.ads with the non-null ads received and records the success time.
 */
package com.s8.ad;

import com.duapps.ad.AdError;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.list.AdListArrivalListener;

import java.util.ArrayList;
import java.util.List;

final class ChargingDuAdListener
        implements AdListArrivalListener {
    ChargingDuAdListener(ChargingDuAdManager manager) {
        this.manager = manager;
    }

    public final void onAdError(AdError error) {
        this.manager.state = 2;
    }

    public final void onAdLoaded(List<NativeAd> ads) {
        // A null or empty list still counts as success, giving state 3 and a saved time, while the
        // previous ads are kept.
        this.manager.state = 3;
        if ((ads != null) && (ads.size() > 0)) {
            if (this.manager.ads == null) {
                this.manager.ads = new ArrayList();
            }
            this.manager.ads.clear();
            for (int i = 0; i < ads.size(); i++) {
                NativeAd nativaAd = ads.get(i);
                if (nativaAd != null) {
                    this.manager.ads.add(nativaAd);
                }
            }
        }
        ChargingDuAdManager.saveLoadSuccessTime(this.manager.context);
    }

    final ChargingDuAdManager manager;
}
