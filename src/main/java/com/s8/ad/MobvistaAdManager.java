package com.s8.ad;

import android.content.Context;

import com.lib.ch.ChargingVersionService;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;
import com.mobvista.msdk.out.NativeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The Mobvista campaigns of one ad unit: loaded when the manager is made, each handed out once, and loaded anew
 * when all are used or older than ChargingVersionService.getFBAdIntermit minutes.
 */
class MobvistaAdManager implements NativeListener.NativeAdListener {
    private final MvNativeHandler nativeHandler;
    private final List<Campaign> campaigns = new ArrayList<Campaign>();
    private boolean loading;
    private long loadTime;

    MobvistaAdManager(Context context, String unitId) {
        nativeHandler = new MvNativeHandler(MvNativeHandler.getNativeProperties(unitId), context.getApplicationContext());
        nativeHandler.setAdListener(this);
        load();
    }

    private void load() {
        loading = true;
        nativeHandler.load();
    }

    /** The handler that the shown campaign's view is registered with. */
    public final MvNativeHandler getNativeHandler() {
        return nativeHandler;
    }

    /** A campaign not handed out yet, or null; taking the last one, or finding them expired, starts a new load. */
    public final Campaign getCampaign(Context context) {
        if (System.currentTimeMillis() - loadTime > 60000L * ChargingVersionService.getFBAdIntermit(context)) {
            campaigns.clear();
        }
        Campaign campaign = campaigns.isEmpty() ? null : campaigns.remove(0);
        if (campaigns.isEmpty() && !loading) {
            load();
        }
        return campaign;
    }

    @Override
    public void onAdLoaded(List<Campaign> loaded, int template) {
        loading = false;
        campaigns.clear();
        campaigns.addAll(loaded);
        loadTime = System.currentTimeMillis();
    }

    @Override
    public void onAdLoadError(String message) {
        loading = false;
    }
}
