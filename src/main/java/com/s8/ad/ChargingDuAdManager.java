/*
 * Holds one lazily created instance that loads native ads from the Du SDK and keeps them for
 * reuse. The state field goes from 0 to 1 when loadAd starts a request, and ChargingDuAdListener
 * then sets it to 2 or 3 and stores the ads. The last success time, kept in shared preferences,
 * decides when a new load is due. getAds converts the stored ads to NativeAdContent and may start
 * a reload as a side effect.
 */
package com.s8.ad;

import android.content.Context;

import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.list.DuNativeAdsManager;
import com.lib.ch.ChargingVersionService;

import java.util.ArrayList;
import java.util.List;

public class ChargingDuAdManager {
    public static final String TAG = ChargingDuAdManager.class.getName();
    private static ChargingDuAdManager instance;
    Context context;
    private DuNativeAdsManager adManager;
    List<NativeAd> ads;
    // 0 idle, 1 loading, 2 failed, 3 loaded
    int state = 0;
    private boolean useDuSdk = false;

    private ChargingDuAdManager(Context context) {
        this.context = context.getApplicationContext();
        this.useDuSdk = ChargingVersionService.isUseDuSdk(this.context);
        // At creation a load starts only when the Du SDK is enabled and the interval has passed.
        if (isRefreshDue() && this.useDuSdk) {
            loadAd();
        }
    }

    public static ChargingDuAdManager getInstance(Context context) {
        // Later calls ignore their context and return the first instance.
        if (instance == null) {
            instance = new ChargingDuAdManager(context);
        }
        return instance;
    }

    static void saveLoadSuccessTime(Context context) {
        context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS).edit().putLong("pref_du_ad_charging_suc_time", System.currentTimeMillis()).apply();
    }

    private void loadAd() {
        // Each call creates a new DuNativeAdsManager with its own listener, replacing the previous
        // manager.
        adManager = new DuNativeAdsManager(this.context, 147855, 3);
        adManager.setListener(new ChargingDuAdListener(this));
        this.state = 1;
        adManager.load();
    }

    private boolean isRefreshDue() {
        // The stored time is -1 when no load has succeeded, and now minus -1 exceeds any interval,
        // so a load is due.
        long lastSucTime = this.context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS).getLong("pref_du_ad_charging_suc_time", -1L);
        int refreshDueTime = ChargingVersionService.getFBAdIntermit(this.context);
        // Example: an interval of 30 gives 60000 * 30 = 1,800,000 ms, so a reload is due once 30
        // minutes have passed since the last success.
        return System.currentTimeMillis() - lastSucTime > 60000 * refreshDueTime;
    }

    public final void refresh() {
        // The Du SDK switch is read again here; getAds relies on the value cached by the
        // constructor or by the last refresh.
        this.useDuSdk = ChargingVersionService.isUseDuSdk(this.context);
        if (this.useDuSdk) {
            // From idle a load always starts, after a failure only once the interval has passed,
            // and while loading (state 1) nothing happens.
            if ((this.state == 0) || (this.state == 2)) {
                if ((this.state == 0) || (isRefreshDue())) {
                    loadAd();
                }
            } else if ((this.state == 3) && (isRefreshDue())) {
                loadAd();
            }
        }
    }

    public final ArrayList<NativeAdContent> getAds() {
        ArrayList contents = null;
        if (!this.useDuSdk) {
            return null;
        }
        // Same rules as refresh: ads are returned only in state 3, and the other states may just
        // start a load and return null.
        if ((this.state == 0) || (this.state == 2) || ((this.state == 3) && ((this.ads == null) || (this.ads.size() == 0)))) {
            if ((this.state == 0) || (isRefreshDue())) {
                loadAd();
            }
        } else if ((this.state == 3) && (this.ads != null) && (this.ads.size() > 0)) {
            contents = new ArrayList();
            contents.clear();
            if ((this.ads != null) && (this.ads.size() > 0)) {
                for (int i = 0; i < this.ads.size(); i++) {
                    NativeAd curAd = this.ads.get(i);
                    NativeAdContent kContent = new NativeAdContent();
                    kContent.title = curAd.getAdTitle();
                    kContent.type = 5;
                    kContent.iconUrl = curAd.getAdIconUrl();
                    kContent.coverImageUrl = curAd.getAdCoverImageUrl();
                    kContent.body = curAd.getAdBody();
                    kContent.nativeAd = curAd;
                    contents.add(kContent);
                }
            }
            // Starting a reload sets state to 1, so later getAds calls return null until the
            // listener stores the new ads; this call still returns the current ones.
            if (isRefreshDue()) {
                loadAd();
            }
        }
        // Null when the SDK is off or no ads are stored; otherwise one NativeAdContent per stored
        // ad, each with type 5 and the source NativeAd attached.
        return contents;
    }
}
