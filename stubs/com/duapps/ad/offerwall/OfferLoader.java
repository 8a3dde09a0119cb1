// Stand-in for the DU ad SDK's offer wall loader (com.duapps.ad.offerwall.OfferLoader): no ad network is reachable;
// pages of PAGE_SIZE ads come from INVENTORY, which a caller (a test, or the start command) put in, later on the main
// looper; a page with nothing there is reported as failed with no fill (1001).
package com.duapps.ad.offerwall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.duapps.ad.entity.TrackableAd;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.offerwall.ui.OfferLoadListener;

import java.util.ArrayList;
import java.util.List;

public class OfferLoader {
    public static final List<TrackableAd> INVENTORY = new ArrayList<TrackableAd>();
    static final int PAGE_SIZE = 20;
    /** The last page that came in. */
    public int page;
    private final OfferLoadListener listener;
    private boolean loading;
    private boolean destroyed;
    /** Counts requests; a result whose request is no longer the latest is dropped. */
    private int request;

    public OfferLoader(int type, OfferLoadListener listener, Context context) {
        this(type, 0, listener, context);
    }

    public OfferLoader(int type, int placementId, OfferLoadListener listener, Context context) {
        this.listener = listener;
    }

    public void load() {
        stopLoading();
        loadPage(1);
    }

    public void loadPage(final int wanted) {
        if (loading || destroyed) {
            return;
        }
        loading = true;
        final int id = ++request;
        final long start = SystemClock.elapsedRealtime();
        int from = Math.min((wanted - 1) * PAGE_SIZE, INVENTORY.size());
        final List<NativeAd> ads = new ArrayList<NativeAd>(INVENTORY.subList(from, Math.min(from + PAGE_SIZE, INVENTORY.size())));
        final boolean more = from + PAGE_SIZE < INVENTORY.size();
        listener.onLoadingChanged(wanted == 1);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || id != request) {
                return;
            }
            loading = false;
            long time = SystemClock.elapsedRealtime() - start;
            if (ads.isEmpty()) {
                listener.onLoadFailed(wanted == 1, 1001, time);
                return;
            }
            page = wanted;
            listener.onAdsReceived(ads);
            if (wanted == 1) {
                listener.onRefreshDone(true, time);
            }
            if (!more) {
                listener.showFooterEnd();
            }
        });
    }

    /** Drops a load in flight. */
    public void stopLoading() {
        if (loading) {
            loading = false;
            request++;
        }
    }

    /** The first page's outcome is in: a load in flight is over. */
    public void markFirstLoadDone() {
        stopLoading();
    }

    public void destroy() {
        destroyed = true;
    }
}
