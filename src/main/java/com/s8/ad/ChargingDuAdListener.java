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
    ChargingDuAdListener(ChargingDuAdManager paramChargingDuAdManager) {
        this.manager = paramChargingDuAdManager;
    }

    public final void onAdError(AdError paramDuAdErrorCode) {
        this.manager.state = 2;
    }

    public final void onAdLoaded(List<NativeAd> paramList) {
        // A null or empty list still counts as success, giving state 3 and a saved time, while the
        // previous ads are kept.
        this.manager.state = 3;
        if ((paramList != null) && (paramList.size() > 0)) {
            if (this.manager.ads == null) {
                this.manager.ads = new ArrayList();
            }
            this.manager.ads.clear();
            for (int i = 0; i < paramList.size(); i++) {
                NativeAd nativaAd = (NativeAd) paramList.get(i);
                if (nativaAd != null) {
                    this.manager.ads.add(nativaAd);
                }
            }
        }
        ChargingDuAdManager.saveLoadSuccessTime(this.manager.context);
    }

    final ChargingDuAdManager manager;
}
