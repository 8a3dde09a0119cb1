/*
 * Supplies ads for the recent-apps list, with its own loader and an IDLE, LOADING, LOADED, FAILED
 * state that RecentAdListener and RecentAdHandler update. Unlike the popup managers, it checks
 * expiry before every request: the constructor and getCachedAd only request when the stored
 * success time is older than the configured interval. The static getSuggestApps and getRecentAd
 * take ads from the cached loader, fall back to FacebookAdManager's loader when getCachedAd
 * returns null, and return nothing in landscape orientation.
 */
package com.s8.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Message;
import android.text.TextUtils;

import com.lib.ch.ChargingVersionService;
import com.lib.facebookad.FacebookAdManager;
import com.s8.http.EventLogger;
import com.s8.launcher.AppInfo;
import com.s8.launcher.SuggestAppInfo;

import java.util.ArrayList;

public class RecentAdManager {

    public static final String TAG = RecentAdManager.class.getName();
    private static RecentAdManager instance;
    /**
     * Null until updatePid receives something other than "0"; a null or empty id makes requestAd
     * do nothing.
     */
    private static String recentPid;
    private static int adCount = 2;
    int state = RecentAdState.IDLE;
    private RecentAdHandler handler;
    private final int timeoutWhat = 1001;
    private com.facebook.ads.au adLoader;
    
    private RecentAdManager(Context context) {
        handler = new RecentAdHandler(this);
        String pid = ChargingVersionService.getRecentFBPid(context);
        updatePid(pid);
        adCount = 2;
        // A recent success, even one stored by another process, skips this request, leaving state
        // IDLE so getCachedAd returns null until the interval passes.
        if (isRequestExpired(context)) {
            requestAd(context);
        } 
    }
    
    public static ArrayList<AppInfo> emptyList() {
        ArrayList<AppInfo> list = new ArrayList<AppInfo>();
        return list;
    }
    
    /**
     * Returns at most two entries, keeping only those whose sInfo.iconBitmap is non-null after the
     * com.a.a.ak call chain, so the list can be shorter or empty.
     */
    public static ArrayList<AppInfo> getSuggestApps(Context context) {
        ArrayList<AppInfo> list = new ArrayList<AppInfo>();
        if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
             com.facebook.ads.au adLoader = getInstance(context).getCachedAd(context);
             if (adLoader == null) {
                 adLoader = FacebookAdManager.getInstance(context).getAdLoader();
             }
             if (adLoader != null && adLoader.b() > 0) {
                 int adNum = 2;
                 // Stops at adNum = 2 or once b() no longer exceeds i; c() is called once per
                 // pass, and a null result just skips that pass.
                 for (int i = 0; i < adLoader.b() && i < adNum; i++) {
                     com.facebook.ads.ad ad = adLoader.c();
                     if (ad != null) {
                         SuggestAppInfo sInfo = new SuggestAppInfo();
                         com.a.a.ak.a(context).a(ad.e().a()).a(sInfo);
                         if (sInfo.iconBitmap != null) {
                             sInfo.title = ad.g();
                             sInfo.infoType = 102;
                             sInfo.mNativeAdWeak = ad;
                             list.add(sInfo);
                         }
                     }
                 }
             }
            
        }
        return list;
    }
    
    /**
     * "-1" selects the fixed id string and "0" keeps the current id; any other value, including
     * null or empty, replaces it.
     */
    public static void updatePid(String pid) {
        if (TextUtils.equals(pid, "-1")) {
            recentPid = "YOUR_FB_PLACEMENT_ID";
        } else if (!TextUtils.equals(pid, "0")) {
            recentPid = pid;
        }
    }
    
    /**
     * Returns one ad, or null in landscape, when no loader is found, or when b() is not above
     * zero.
     */
    public static com.facebook.ads.ad getRecentAd(Context context) {
        com.facebook.ads.ad ad = null;
        if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            com.facebook.ads.au adLoader = getInstance(context).getCachedAd(context);
            if (adLoader == null) {
                adLoader = FacebookAdManager.getInstance(context).getAdLoader();
            }
            if (adLoader != null && adLoader.b() > 0) {
                ad = adLoader.c();
            }
        }
        return ad;
    }
    
    public static RecentAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new RecentAdManager(context.getApplicationContext());
        }
        return instance;
    }

    private void requestAd(Context context) {
        if (!ChargingVersionService.isMatchServicePkg(context)) {
            return;
        }

        // Keeps at most one request in flight; getCachedAd resets state to IDLE before asking for
        // a refresh.
        if (state != RecentAdState.LOADED && state != RecentAdState.LOADING && !TextUtils.isEmpty(recentPid)) {
            RecentAdListener listener = new RecentAdListener(this, context);

            adLoader = new com.facebook.ads.au(context, recentPid, adCount);
            adLoader.a(listener);
            state = RecentAdState.LOADING;
            EventLogger.trackEventWithType(context, "thread_num_at_fb_get_ad_para_drawer", "" + Thread.activeCount());
            adLoader.a(com.facebook.ads.am.e);
            if (handler != null) {
                handler.removeMessages(timeoutWhat);
                Message msg = handler.obtainMessage();
                msg.what = timeoutWhat;
                // Five minutes later RecentAdHandler returns a still-LOADING request to IDLE.
                handler.sendMessageDelayed(msg, 300 * 1000);
            }
        }
    }

    /**
     * True when no time is stored (-1) or the stored time is older than the interval in minutes;
     * with 60 the gap must exceed 3,600,000 ms.
     */
    private static boolean isRequestExpired(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS);
        long lastReqTime = prefs.getLong("pref_fb_ad_recent_suc_time", -1);
        int intermit = ChargingVersionService.getFBAdIntermit(context);
        if (lastReqTime < 0 || (System.currentTimeMillis() - lastReqTime) > intermit * 60 * 1000) {
            return true;
        }
        return false;
    }
    
    /**
     * IDLE or FAILED may start a request but return null, LOADING returns null, and LOADED returns
     * the loader, starting a refresh once expired.
     */
    public final com.facebook.ads.au getCachedAd(Context context) {
        context = context.getApplicationContext();

        if (state == RecentAdState.IDLE || state == RecentAdState.FAILED) {
            if (isRequestExpired(context)) {
                requestAd(context);
            }
        } else if (state == RecentAdState.LOADED) {
            // Kept before requestAd swaps adLoader, so the caller receives the completed set.
            com.facebook.ads.au ad = adLoader;
            if (isRequestExpired(context)) {
                state = RecentAdState.IDLE;
                requestAd(context);
            }
            return ad;
        }

        return null;
    }
}
