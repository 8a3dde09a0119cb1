/*
 * Receives the result of a BoostDuAdManager native-ad load and writes it back into that manager: state
 * 2 on error, and state 3 on success with the non-null ads copied into owner.ads, followed by
 * BoostDuAdManager.saveLoadSuccessTime.
 */
package com.s8.ad;

import com.duapps.ad.AdError;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.list.AdListArrivalListener;

import java.util.ArrayList;
import java.util.List;

final class DuPopupAdListener
        implements AdListArrivalListener {
    DuPopupAdListener(BoostDuAdManager owner) {
        this.owner = owner;
    }

    public final void onAdError(AdError error) {
        this.owner.state = 2;
    }

    public final void onAdLoaded(List<NativeAd> ads) {
        // State becomes 3 and the success time is saved even for a null or empty list, in which
        // case the previous ads are left untouched.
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
        BoostDuAdManager.saveLoadSuccessTime(this.owner.context);
    }

    final BoostDuAdManager owner;
}
