// Stand-in for the DU ad SDK's native ad (com.duapps.ad.DuNativeAd): no ad network is reachable. fill() caches ads of
// INVENTORY, which a caller (a test, or the start command) put in, for the placement id; load() hands out a cached
// one. Both answer later on the main looper, as a network would; a load with nothing there reports no fill (1001)
// through onError.
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import com.duapps.ad.entity.strategy.NativeAd;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DuNativeAd {
    /** The ads that every placement fills from. */
    public static final List<NativeAd> INVENTORY = new ArrayList<NativeAd>();
    /** Filled ads not handed out yet, by placement id. */
    static final SparseArray<LinkedList<NativeAd>> CACHE = new SparseArray<LinkedList<NativeAd>>();
    private static int next;

    private final Context context;
    private final int pid;
    private int cacheSize = 1;
    private final String impressionType;
    private DuAdListener listener;
    private DuClickCallback clickCallback;
    private NativeAd ad;
    private boolean destroyed;

    private final DuAdDataCallBack callBack = new DuAdDataCallBack() {
        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onClick(DuNativeAd.this);
            }
        }

        @Override
        public void onAdError(AdError error) {
            if (listener != null) {
                listener.onError(DuNativeAd.this, error);
            }
        }

        @Override
        public void onAdLoaded(NativeAd loaded) {
        }
    };

    /** An ad of the placement that caches up to cacheSize ads. */
    public DuNativeAd(Context context, int pid, int cacheSize) {
        this(context, pid, 0, "native");
        this.cacheSize = Math.max(1, cacheSize);
    }

    /** One ad at a time for the placement; the priority orders ad sources, and here there is one. */
    public DuNativeAd(Context context, int pid, int prior, String impressionType) {
        this.context = context;
        this.pid = pid;
        this.impressionType = impressionType;
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void setProcessClickCallback(DuClickCallback callback) {
        clickCallback = callback;
        if (ad != null) {
            ad.setProcessClickUrlCallback(callback);
        }
    }

    public void fill() {
        new Handler(Looper.getMainLooper()).post(this::topUp);
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            topUp();
            NativeAd cached = poll();
            if (cached == null) {
                if (listener != null) {
                    listener.onError(this, new AdError(1001, "no fill"));
                }
                return;
            }
            use(cached);
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isHasCached() {
        synchronized (CACHE) {
            return cache().size() > 0;
        }
    }

    /** A cached ad of this placement, taken out of the cache, or null. */
    public DuNativeAd getCacheAd() {
        NativeAd cached = poll();
        if (cached == null) {
            return null;
        }
        DuNativeAd one = new DuNativeAd(context, pid, 0, impressionType);
        one.use(cached);
        return one;
    }

    public void destory() {
        destroyed = true;
        listener = null;
        if (ad != null) {
            ad.unregisterView();
        }
    }

    public void registerViewForInteraction(View view) {
        if (ad != null) {
            ad.registerViewForInteraction(view);
        }
    }

    public NativeAd getRealSource() {
        return ad;
    }

    public int getAdChannelType() {
        return ad == null ? -1 : ad.getAdChannelType();
    }

    public String getImpressionType() {
        return impressionType;
    }

    public String getTitle() {
        return ad == null ? null : ad.getAdTitle();
    }

    public String getShortDesc() {
        return ad == null ? null : ad.getAdBody();
    }

    public String getCallToAction() {
        return ad == null ? null : ad.getAdCallToAction();
    }

    public String getIconUrl() {
        return ad == null ? null : ad.getAdIconUrl();
    }

    public String getImageUrl() {
        return ad == null ? null : ad.getAdCoverImageUrl();
    }

    private void use(NativeAd one) {
        ad = one;
        one.setImpressionType(impressionType);
        one.setMobulaAdListener(callBack);
        if (clickCallback != null) {
            one.setProcessClickUrlCallback(clickCallback);
        }
    }

    private LinkedList<NativeAd> cache() {
        LinkedList<NativeAd> ads = CACHE.get(pid);
        if (ads == null) {
            ads = new LinkedList<NativeAd>();
            CACHE.put(pid, ads);
        }
        return ads;
    }

    private void topUp() {
        synchronized (CACHE) {
            LinkedList<NativeAd> ads = cache();
            while (ads.size() < cacheSize && !INVENTORY.isEmpty()) {
                ads.add(INVENTORY.get(next++ % INVENTORY.size()));
            }
        }
    }

    private NativeAd poll() {
        synchronized (CACHE) {
            return cache().poll();
        }
    }
}
