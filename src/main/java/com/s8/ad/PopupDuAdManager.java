/*
 * Keeps a single lazily created loader for popup native ads from the Du SDK. loadAd moves state to
 * 1, and PopupDuAdListener later sets 2 or 3 and fills ads. Timing depends on
 * pref_du_ad_popup_suc_time and the interval from ChargingVersionService.getFBAdIntermit. getAds
 * hands out the stored ads as NativeAdContent and can start the next load when the interval has
 * passed.
 */
package com.s8.ad;

import android.content.Context;

import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.list.DuNativeAdsManager;
import com.lib.ch.ChargingVersionService;

import java.util.ArrayList;
import java.util.List;

public class PopupDuAdManager {
    public static final String TAG = PopupDuAdManager.class.getName();
    private static PopupDuAdManager instance;
    Context context;
    private DuNativeAdsManager adManager;
    List<NativeAd> ads;
    // 0 idle, 1 loading, 2 failed, 3 loaded
    int state = 0;
    private boolean useDuSdk = false;

    private PopupDuAdManager(Context context) {
        this.context = context.getApplicationContext();
        this.useDuSdk = ChargingVersionService.isUseDuSdk(this.context);
        // A load at creation needs both an enabled Du SDK and an elapsed interval.
        if (isRefreshDue() && this.useDuSdk) {
            loadAd();
        }
    }

    public static PopupDuAdManager getInstance(Context context) {
        // The context of later calls is ignored once the instance exists.
        if (instance == null) {
            instance = new PopupDuAdManager(context);
        }
        return instance;
    }

    static void saveLoadSuccessTime(Context context) {
        context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS).edit().putLong("pref_du_ad_popup_suc_time", System.currentTimeMillis()).apply();
    }

    private void loadAd() {
        // A fresh DuNativeAdsManager and listener are made on every load; the old manager
        // reference is dropped.
        adManager = new DuNativeAdsManager(this.context, 147856, 3);
        adManager.setListener(new PopupDuAdListener(this));
        this.state = 1;
        adManager.load();
    }

    private boolean isRefreshDue() {
        // With no success recorded the value is -1, so the difference is larger than any interval
        // and a load counts as due.
        long lastSucTime = this.context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS).getLong("pref_du_ad_popup_suc_time", -1L);
        int refreshDueTime = ChargingVersionService.getFBAdIntermit(this.context);
        // Example: with getFBAdIntermit returning 10, the threshold is 600,000 ms, that is ten
        // minutes.
        return System.currentTimeMillis() - lastSucTime > 60000 * refreshDueTime;
    }

    public final void refresh() {
        // useDuSdk is only updated here and in the constructor; getAds uses whatever value was
        // last stored.
        this.useDuSdk = ChargingVersionService.isUseDuSdk(this.context);
        if (this.useDuSdk) {
            // Idle always loads, failed loads only when due, and loading (state 1) is left alone.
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
        // Follows the same rules as refresh, but returns the converted ads when state is 3.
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
            // The reload switches state to 1, so until the listener stores new ads later calls get
            // null, while this call still returns the current list.
            if (isRefreshDue()) {
                loadAd();
            }
        }
        return contents;
    }
}
