package com.s8.ad;

import android.content.Context;

import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.list.DuNativeAdsManager;
import com.lib.ch.ChargingVersionService;

import java.util.ArrayList;
import java.util.List;

/**
 * The DU SDK's native ads for the memory-clean (boost) dialog, loaded with DuPopupAdListener and kept like those of
 * PopupDuAdManager: state 0 idle, 1 loading, 2 failed, 3 loaded; a new load is due once the last success is older
 * than ChargingVersionService.getFBAdIntermit minutes.
 */
public class BoostDuAdManager {
    private static final int PID = 147854;
    private static BoostDuAdManager instance;
    Context context;
    List<NativeAd> ads;
    int state = 0;
    private boolean useDuSdk;

    private BoostDuAdManager(Context context) {
        this.context = context.getApplicationContext();
        useDuSdk = ChargingVersionService.isUseDuSdk(this.context);
        if (useDuSdk && isRefreshDue()) {
            loadAd();
        }
    }

    public static BoostDuAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new BoostDuAdManager(context);
        }
        return instance;
    }

    static void saveLoadSuccessTime(Context context) {
        context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS).edit()
                .putLong("pref_du_ad_boost_suc_time", System.currentTimeMillis()).apply();
    }

    private boolean isRefreshDue() {
        long last = context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS)
                .getLong("pref_du_ad_boost_suc_time", -1L);
        return System.currentTimeMillis() - last > 60000L * ChargingVersionService.getFBAdIntermit(context);
    }

    private void loadAd() {
        DuNativeAdsManager loader = new DuNativeAdsManager(context, PID, 3);
        loader.setListener(new DuPopupAdListener(this));
        state = 1;
        loader.load();
    }

    /**
     * The loaded ads, or null while none are: idle starts a load, a failure only once one is due. Handing out the
     * ads starts the next load when it is due; this call still returns the current ones.
     */
    public final ArrayList<NativeAdContent> getAds() {
        if (!useDuSdk) {
            return null;
        }
        if (state == 0 || state == 2) {
            if (state == 0 || isRefreshDue()) {
                loadAd();
            }
            return null;
        }
        if (state != 3 || ads == null || ads.isEmpty()) {
            return null;
        }
        ArrayList<NativeAdContent> list = new ArrayList<NativeAdContent>();
        for (NativeAd ad : ads) {
            NativeAdContent content = new NativeAdContent();
            content.type = 5;
            content.title = ad.getAdTitle();
            content.body = ad.getAdBody();
            content.iconUrl = ad.getAdIconUrl();
            content.coverImageUrl = ad.getAdCoverImageUrl();
            content.nativeAd = ad;
            list.add(content);
        }
        if (isRefreshDue()) {
            loadAd();
        }
        return list;
    }
}
