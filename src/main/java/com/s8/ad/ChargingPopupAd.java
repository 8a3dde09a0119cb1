/*
 * Keeps one shared ad loader for the charging popup and moves it through IDLE, LOADING, LOADED and
 * FAILED in the package-visible state field. getAd starts a request from IDLE or FAILED and
 * returns null, and in LOADED it returns the current loader, starting a new request once the
 * stored success time is older than the configured interval. ChargingPopupAdListener sets LOADED
 * or FAILED and stores the success time in shared preferences. ChargingPopupHandler puts a request
 * still LOADING after five minutes back to IDLE.
 */
package com.s8.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.lib.ch.ChargingVersionService;
import com.s8.http.EventLogger;

public class ChargingPopupAd {

    public static final String TAG = ChargingPopupAd.class.getName();
    private static ChargingPopupAd instance;
    /**
     * Static, so the id read by the constructor is shared; an empty id makes requestAd skip every
     * request.
     */
    private static String popupPid;
    private static int adCount = 2;
    int state = ChargingPopupAdState.IDLE;
    private ChargingPopupHandler handler;
    /**
     * What code of the timeout message; ChargingPopupHandler matches the literal 1001, so both
     * must change together.
     */
    private final int timeoutWhat = 1001;
    private com.facebook.ads.au adLoader;
    private boolean firstRequest = true;
    
    private ChargingPopupAd(Context context) {
        handler = new ChargingPopupHandler(this);
        String pid = ChargingVersionService.getChargingPopFBPid(context);
        // Both "-1" and "0" become an empty id, which disables requests.
        if (TextUtils.equals(pid, "-1") || TextUtils.equals(pid, "0")) {
            pid = "";
        }
        popupPid = pid;
        adCount = 2;
    }

    public static ChargingPopupAd getInstance(Context context) {
        if (instance == null) {
            // Built from the application context, so the singleton holds no Activity.
            instance = new ChargingPopupAd(context.getApplicationContext());
        }
        return instance;
    }

    private void requestAd(Context context) {
        if (!ChargingVersionService.isMatchServicePkg(context)) {
            return;
        }

        // At most one request is in flight and a loaded set is never replaced here; getAd resets
        // state to IDLE first when it wants a refresh.
        if (state != ChargingPopupAdState.LOADED && state != ChargingPopupAdState.LOADING && !TextUtils.isEmpty(popupPid)) {
            ChargingPopupAdListener listener = new ChargingPopupAdListener(this, context);

            adLoader = new com.facebook.ads.au(context, popupPid, adCount);
            adLoader.a(listener);
            // Set before the load call, so a LOADED or FAILED written by the listener is not
            // overwritten by this assignment.
            state = ChargingPopupAdState.LOADING;
            EventLogger.trackEventWithType(context, "thread_num_at_fb_get_ad_para_charging", "" + Thread.activeCount());
            adLoader.a(com.facebook.ads.am.e);

            if (handler != null) {
                handler.removeMessages(timeoutWhat);
                Message msg = handler.obtainMessage();
                msg.what = timeoutWhat;
                // After 300 * 1000 ms, which is five minutes, the handler resets a still-LOADING
                // request to IDLE so the next getAd can retry; if a result arrived first, the
                // message changes nothing.
                handler.sendMessageDelayed(msg, 300 * 1000);
            }
        }
    }

    /**
     * Only LOADED returns a loader; IDLE and FAILED start a request and return null, LOADING
     * returns null without side effects, and any exception also yields null.
     */
    public final com.facebook.ads.au getAd(Context context) {
        try {
            context = context.getApplicationContext();

            if (state == ChargingPopupAdState.IDLE || state == ChargingPopupAdState.FAILED) {
                requestAd(context);
                // firstRequest separates the first miss from later misses in the logged event
                // value.
                if (firstRequest) {
                    EventLogger.trackEventWithType(context, "new_pop_fb_show_enterpid_cache_para", "no_cache_because_not_req");
                    firstRequest = false;
                } else {
                    EventLogger.trackEventWithType(context, "new_pop_fb_show_enterpid_cache_para", "no_cache_already_req");
                }
            } else if (state == ChargingPopupAdState.LOADED) {

                // Captured before requestAd replaces adLoader with a new loader, so the caller
                // still gets the set that finished loading.
                com.facebook.ads.au ad = adLoader;

                SharedPreferences prefs = context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS);
                long lastReqTime = prefs.getLong("pref_fb_ad_charigng_popup_suc_time", -1);
                int intermit = ChargingVersionService.getFBAdIntermit(context);
                // With an interval of 30, a success 31 minutes ago gives 1,860,000 ms > 1,800,000
                // ms, so a refresh starts; -1 means no success has been stored.
                if (lastReqTime < 0 || (System.currentTimeMillis() - lastReqTime) > intermit * 60 * 1000) {
                    state = ChargingPopupAdState.IDLE;
                    requestAd(context);
                }

                return ad;
            }
        } catch (Exception e) {
        }

        return null;
    }
}
