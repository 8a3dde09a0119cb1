// Stand-in for the DU ad SDK's controller of one ad slot (com.duapps.ad.PullAdController): the slot's cache is
// DuNativeAd's cache for its placement id.
package com.duapps.ad;

import android.content.Context;

class PullAdController implements IDuAdController {
    private final int pid;

    PullAdController(Context context, int pid, int adType, String placement) {
        this.pid = pid;
    }

    @Override
    public void clearCache() {
        synchronized (DuNativeAd.CACHE) {
            DuNativeAd.CACHE.remove(pid);
        }
    }

    @Override
    public void destroy() {
        // the slot holds nothing but its cache
    }
}
