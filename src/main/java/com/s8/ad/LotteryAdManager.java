/*
 * Loads ads for the lottery page using the same IDLE, LOADING, LOADED, FAILED cycle as the popup
 * managers, with LotteryAdListener and LotteryAdHandler updating state. It asks for four ads per
 * request and starts a request as soon as the singleton is built. getAd returns the loader only in
 * LOADED and refreshes it once the stored success time is older than the configured interval.
 */
package com.s8.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.lib.ch.ChargingVersionService;
import com.s8.http.EventLogger;

/**
 * 抽奖页面FB广告加载 
 */
public class LotteryAdManager {

    public static final String TAG = LotteryAdManager.class.getName();
    private static LotteryAdManager instance;

    private static String lotteryPid;
    private static int adCount = 2;
    int state = LotteryAdState.IDLE;
    private LotteryAdHandler handler;
    private final int timeoutWhat = 1001;

    private com.facebook.ads.au adLoader;

    private LotteryAdManager(Context context) {
        handler = new LotteryAdHandler(this);
        String pid = ChargingVersionService.getFBLotteryPid(context);
        if (TextUtils.equals(pid, "-1") || TextUtils.equals(pid, "0")) {
            pid = "";
        }
        lotteryPid = pid;
        // Overrides the static default of 2, so every lottery request asks for four ads.
        adCount = 4;

        // getInstance passes the application context, so this request and its listener hold no
        // Activity.
        requestAd(context);
    }

    public static LotteryAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new LotteryAdManager(context.getApplicationContext());
        }
        return instance;
    }

    private void requestAd(Context context) {
        if (!ChargingVersionService.isMatchServicePkg(context)) {
            return;
        }

        if (state != LotteryAdState.LOADED && state != LotteryAdState.LOADING && !TextUtils.isEmpty(lotteryPid)) {
            LotteryAdListener listener = new LotteryAdListener(this, context);

            adLoader = new com.facebook.ads.au(context, lotteryPid, adCount);
            adLoader.a(listener);
            state = LotteryAdState.LOADING;
            EventLogger.trackEventWithType(context, "thread_num_at_fb_get_ad_para_lottery", "" + Thread.activeCount());
            adLoader.a(com.facebook.ads.am.e);

            if (handler != null) {
                handler.removeMessages(timeoutWhat);
                Message msg = handler.obtainMessage();
                msg.what = timeoutWhat;
                handler.sendMessageDelayed(msg, 300 * 1000);
            }
        }
    }

    public final com.facebook.ads.au getAd(Context context) {
        context = context.getApplicationContext();

        // LOADING falls through and returns null without starting anything.
        if (state == LotteryAdState.IDLE || state == LotteryAdState.FAILED) {
            requestAd(context);
        } else if (state == LotteryAdState.LOADED) {
            // Kept before requestAd replaces adLoader, so the finished set is returned.
            com.facebook.ads.au ad = adLoader;

            SharedPreferences prefs = context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS);
            long lastReqTime = prefs.getLong("pref_fb_ad_lottery_popup_suc_time", -1);
            int intermit = ChargingVersionService.getFBAdIntermit(context);
            // -1 means no success stored, which always triggers a refresh.
            if (lastReqTime < 0 || (System.currentTimeMillis() - lastReqTime) > intermit * 60 * 1000) {
                state = LotteryAdState.IDLE;
                requestAd(context);
            }

            return ad;
        }

        return null;
    }
}
