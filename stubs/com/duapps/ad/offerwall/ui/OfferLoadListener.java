// Stand-in for the DU ad SDK's listener of the offer wall loader (com.duapps.ad.offerwall.ui.OfferLoadListener).
package com.duapps.ad.offerwall.ui;

import com.duapps.ad.entity.strategy.NativeAd;

import java.util.List;

public interface OfferLoadListener {
    void showFooterEnd();

    void onLoadSuccess(int count, long duration);

    void onAdsReceived(List<NativeAd> ads);

    /** A load starts: the first page (true) or a further one (false). */
    void onLoadingChanged(boolean firstPage);

    void onLoadFailed(boolean firstPage, int errorCode, long duration);

    void onRefreshDone(boolean success, long duration);

    void onMoreAdsReceived(List<NativeAd> ads);
}
