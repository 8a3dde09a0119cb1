/*
 * Supplies up to two Du SDK native ads as SuggestAppInfo entries for a recent-apps list.
 * getRecentApps goes through the singleton's loadAds, which returns the ads stored by
 * RecentDuAdListener and may start a new request. toAppInfos then keeps only the ads whose icon
 * bitmap was set. state goes from 0 to 1 in loadAd and then to 2 or 3 through the listener, with
 * timing kept under pref_du_ad_recent_suc_time.
 */
package com.s8.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.list.DuNativeAdsManager;
import com.lib.ch.ChargingVersionService;
import com.s8.launcher.AppInfo;
import com.s8.launcher.SuggestAppInfo;

import java.util.ArrayList;
import java.util.List;

public class RecentDuAdManager {
    public static final String TAG = RecentDuAdManager.class.getName();
    private static RecentDuAdManager instance;
    private DuNativeAdsManager adManager;
    List<NativeAd> ads;
    Context context;
    // 0 idle, 1 loading, 2 failed, 3 loaded
    int state = 0;
    private boolean useDuSdk = false;

    private RecentDuAdManager(Context context) {
        this.context = context.getApplicationContext();
        this.useDuSdk = ChargingVersionService.isUseDuSdk(this.context);
        // At creation a load runs only with the Du SDK enabled and an elapsed interval.
        if (isRefreshDue() && this.useDuSdk) {
            loadAd();
        }
    }

    public static RecentDuAdManager getInstance(Context context) {
        // The first context passed in decides the instance; later contexts are ignored.
        if (instance == null) {
            instance = new RecentDuAdManager(context);
        }
        return instance;
    }

    // Converts at most two ads whose icon could be loaded into suggested app entries.
    private static ArrayList<AppInfo> toAppInfos(Context context, ArrayList<NativeAdContent> contents) {
        // Only entries whose iconBitmap is non-null right after the com.a.a.ak call are kept, so
        // an ad without an icon URL is always skipped.
        ArrayList appInfos = new ArrayList();
        // The loop stops at two kept entries or at the end of the list. Example: for ads A, B, C
        // and D where A has no icon, A is skipped, B and C are kept and D is never examined.
        for (int i = 0; (i < contents.size()) && (appInfos.size() < 2); i++) {
            NativeAdContent content = contents.get(i);
            SuggestAppInfo info = new SuggestAppInfo();
            info.title = content.title;
            if (!TextUtils.isEmpty(content.iconUrl)) {
                com.a.a.ak.a(context).a(content.iconUrl).a(info);
            }
            if (info.iconBitmap != null) {
                info.infoType = 109;
                info.mDuNativeAd = content.nativeAd;
                appInfos.add(info);
            }
        }
        return appInfos;
    }

    private ArrayList<NativeAdContent> loadAds() {
        ArrayList contents = null;
        if (!this.useDuSdk) {
            return null;
        }
        // Idle always loads, failed loads only when due, and while loading (state 1) null is
        // returned without a new request.
        if ((this.state == 0) || (this.state == 2)) {
            if ((this.state == 0) || (isRefreshDue())) {
                loadAd();
            }
        } else if (this.state == 3) {
            contents = new ArrayList();
            contents.clear();
            if ((this.ads != null) && (this.ads.size() > 0)) {
                for (int i = 0; i < this.ads.size(); i++) {
                    NativeAd nativeAd = this.ads.get(i);
                    NativeAdContent content = new NativeAdContent();
                    content.title = nativeAd.getAdTitle();
                    content.type = 5;
                    content.iconUrl = nativeAd.getAdIconUrl();
                    content.coverImageUrl = nativeAd.getAdCoverImageUrl();
                    content.body = nativeAd.getAdBody();
                    content.nativeAd = nativeAd;
                    contents.add(content);
                }
            }
            // The reload sets state to 1, so later calls get null until new ads arrive, while this
            // call still returns the current ones.
            if (isRefreshDue()) {
                loadAd();
            }
        }
        return contents;
    }

    public static ArrayList<AppInfo> getRecentApps(Context context) {
        ArrayList appInfos = new ArrayList();
        // In landscape no ads are fetched and an empty list is returned; the result is never null.
        if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // getInstance creates the manager on first use, and that creation may itself start a
            // load.
            ArrayList contents = getInstance(context).loadAds();
            if (contents != null) {
                appInfos = toAppInfos(context, contents);
            }
        }
        return appInfos;
    }

    private void loadAd() {
        // Every load builds a new DuNativeAdsManager and listener in place of the previous ones.
        adManager = new DuNativeAdsManager(this.context, 147853, 3);
        adManager.setListener(new RecentDuAdListener(this));
        this.state = 1;
        adManager.load();
    }

    static void saveLoadSuccessTime(Context context) {
        context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS).edit().putLong("pref_du_ad_recent_suc_time", System.currentTimeMillis()).apply();
    }

    private boolean isRefreshDue() {
        // -1 means no recorded success, which always makes the difference exceed the interval.
        long lastSucTime = this.context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS).getLong("pref_du_ad_recent_suc_time", -1L);
        int refreshDueTime = ChargingVersionService.getFBAdIntermit(this.context);
        // Example: an interval of 5 gives 300,000 ms between successful loads.
        return System.currentTimeMillis() - lastSucTime > 60000 * refreshDueTime;
    }

    public final void refresh() {
        // useDuSdk changes only here and in the constructor.
        this.useDuSdk = ChargingVersionService.isUseDuSdk(this.context);
        if (this.useDuSdk) {
            if ((this.state == 0) || (this.state == 2)) {
                if ((this.state == 0) || (isRefreshDue())) {
                    loadAd();
                }
            } else if ((this.state == 3) && (isRefreshDue())) {
                loadAd();
            }
        }
    }
}
