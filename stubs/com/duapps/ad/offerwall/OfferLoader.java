// Stand-in for the DU ad SDK's offer wall loader (com.duapps.ad.offerwall.OfferLoader): no ad network is reachable;
// pages of PAGE_SIZE ads come from INVENTORY under the loader's type (a tab's request type: the placement id * 1000
// + 1 recommended, 2 games, 3 apps), which a caller (a test, or the start command) put in, later on the main looper;
// a page with nothing there is reported as failed with no fill (1001).
package com.duapps.ad.offerwall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.duapps.ad.entity.TrackableAd;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.offerwall.ui.OfferLoadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfferLoader {
    /** The offers by the type of the tab that asks for them. */
    public static final Map<Integer, List<TrackableAd>> INVENTORY = new HashMap<Integer, List<TrackableAd>>();
    static final int PAGE_SIZE = 20;
    /** The last page that came in. */
    public int page;
    private final OfferLoadListener listener;
    private final int type;
    private boolean loading;
    private boolean destroyed;
    /** Counts requests; a result whose request is no longer the latest is dropped. */
    private int request;

    public OfferLoader(int type, OfferLoadListener listener, Context context) {
        this(type, 0, listener, context);
    }

    public OfferLoader(int type, int placementId, OfferLoadListener listener, Context context) {
        this.listener = listener;
        this.type = type;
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
        List<TrackableAd> offers = INVENTORY.containsKey(type) ? INVENTORY.get(type) : Collections.<TrackableAd>emptyList();
        int from = Math.min((wanted - 1) * PAGE_SIZE, offers.size());
        final List<NativeAd> ads = new ArrayList<NativeAd>(offers.subList(from, Math.min(from + PAGE_SIZE, offers.size())));
        final boolean more = from + PAGE_SIZE < offers.size();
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
