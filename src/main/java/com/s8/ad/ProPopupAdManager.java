/*
 * Loads ads for the pro popup in the same IDLE, LOADING, LOADED, FAILED cycle, with
 * ProPopupAdListener and ProPopupHandler updating state. getAd starts a request from IDLE or
 * FAILED and returns null, and in LOADED returns the current loader, starting a refresh once the
 * stored success time is older than the interval. Along the way it logs whether a cached set was
 * available, with the LOADED-branch events only when the caller asks for tracking.
 */
package com.s8.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.lib.ch.ChargingVersionService;
import com.s8.http.EventLogger;

public class ProPopupAdManager {

    public static final String TAG = ProPopupAdManager.class.getName();
    private static ProPopupAdManager instance;

    private static String proPopupPid;
    private static int adCount = 2;
    int state = ProPopupAdState.IDLE;
    private ProPopupHandler handler;
    private final int timeoutWhat = 1001;

    private com.facebook.ads.au adLoader;
    private boolean firstRequest = true;

    private ProPopupAdManager(Context context) {
        // The constructor switches to the application context itself, since getInstance passes the
        // caller's context unchanged.
        context = context.getApplicationContext();
        handler = new ProPopupHandler(this);
        // This local shadows the static field, so the class-qualified assignment below is what
        // stores the id.
        String proPopupPid = ChargingVersionService.getFBProPopupPid(context);
        // "-1" and "0" both become an empty id, which stops all requests.
        if (TextUtils.equals(proPopupPid, "-1") || TextUtils.equals(proPopupPid, "0")) {
            proPopupPid = "";
        }
        ProPopupAdManager.proPopupPid = proPopupPid;
        adCount = 2;
    }

    public static ProPopupAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProPopupAdManager(context);
        }
        return instance;
    }

    private void requestAd(Context context) {
        if (!ChargingVersionService.isMatchServicePkg(context)) {
            return;
        }

        // At most one request in flight; getAd resets state to IDLE before asking for a refresh.
        if (state != ProPopupAdState.LOADED && state != ProPopupAdState.LOADING && !TextUtils.isEmpty(proPopupPid)) {
            ProPopupAdListener listener = new ProPopupAdListener(this, context);

            adLoader = new com.facebook.ads.au(context, proPopupPid, adCount);
            adLoader.a(listener);
            state = ProPopupAdState.LOADING;
            EventLogger.trackEventWithType(context, "thread_num_at_fb_get_ad_para_popup", "" + Thread.activeCount());
            adLoader.a(com.facebook.ads.am.e);

            if (handler != null) {
                handler.removeMessages(timeoutWhat);
                Message msg = handler.obtainMessage();
                msg.what = timeoutWhat;
                // After five minutes ProPopupHandler resets a still-LOADING request to IDLE.
                handler.sendMessageDelayed(msg, 300 * 1000);
            }
        }
    }

    /**
     * needTrack affects only the LOADED branch: has_cache when the set is fresh,
     * has_cache_but_timeout when a refresh started; misses in IDLE or FAILED are always logged.
     */
    public final com.facebook.ads.au getAd(Context context, boolean needTrack) {
        context = context.getApplicationContext();

        if (state == ProPopupAdState.IDLE || state == ProPopupAdState.FAILED) {
            requestAd(context);
            if (firstRequest) {
                EventLogger.trackEventWithType(context, "new_pop_fb_show_settingpid_cache_para", "no_cache_because_not_req");
                firstRequest = false;
            } else {
                EventLogger.trackEventWithType(context, "new_pop_fb_show_settingpid_cache_para", "no_cache_already_req");
            }
        } else if (state == ProPopupAdState.LOADED) {

            // Captured before requestAd replaces adLoader, so the caller gets the loaded set even
            // while a refresh starts.
            com.facebook.ads.au ad = adLoader;

            SharedPreferences prefs = context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS);
            long lastReqTime = prefs.getLong("pref_fb_ad_pro_popup_suc_time", -1);
            int intermit = ChargingVersionService.getFBAdIntermit(context);
            // With an interval of 10, the gap must exceed 600,000 ms; -1 means no success stored.
            if (lastReqTime < 0 || (System.currentTimeMillis() - lastReqTime) > intermit * 60 * 1000) {
                state = ProPopupAdState.IDLE;
                requestAd(context);
                if (needTrack) {
                    EventLogger.trackEventWithType(context, "new_pop_fb_show_settingpid_cache_para", "has_cache_but_timeout");
                }
            } else if (needTrack) {
                EventLogger.trackEventWithType(context, "new_pop_fb_show_settingpid_cache_para", "has_cache");
            }

            return ad;
        }

        return null;
    }
}
