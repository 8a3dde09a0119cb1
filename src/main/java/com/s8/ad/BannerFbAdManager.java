/*
 * Keeps one Facebook banner ad for the drawer and reloads it no more often than the interval from
 * ChargingVersionService.getFBAdIntermit. The static state is shared with BannerFbAdListener,
 * which sets LOADED or FAILED, and with BannerRefreshHandler, which turns LOADING back into IDLE
 * after a delay so that loadBanner can run again. getBannerAd returns the banner only in the
 * LOADED state and starts a new load when the last success is too old.
 */
package com.s8.ad;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.lib.ch.ChargingVersionService;
import com.s8.http.EventLogger;

public class BannerFbAdManager {
    public static final String TAG = BannerFbAdManager.class.getName();
    private static String bannerPid;
    private static BannerFbAdManager instance;
    private static int retryLimit = 2;
    static int state = 0;
    private com.facebook.ads.au bannerAd;
    private BannerRefreshHandler refreshHandler;

    static {
        // state starts as BannerAdState.IDLE, replacing the 0 given in the field declaration.
        state = BannerAdState.IDLE;
    }

    private BannerFbAdManager(Context context) {
        Context appContext = context.getApplicationContext();
        this.refreshHandler = new BannerRefreshHandler();
        String pid = ChargingVersionService.getDrawerBannerFBPid(appContext);
        // A pid of "0" leaves bannerPid unchanged, and it is null until a valid pid arrives, which
        // blocks every load.
        if (!TextUtils.equals(pid, "0")) {
            bannerPid = pid;
        }
        retryLimit = 2;
        if (isRefreshDue(appContext)) {
            loadBanner(appContext);
        }
    }

    public static BannerFbAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new BannerFbAdManager(context.getApplicationContext());
        }
        return instance;
    }

    static void saveLoadSuccessTime(Context context) {
        context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS)
                .edit().putLong("pref_fb_ad_recent_banner_suc_time", System.currentTimeMillis()).apply();
    }

    private void loadBanner(Context context) {
        // A load starts only when the package matches, no load is running or already finished, and
        // a pid is set.
        if ((ChargingVersionService.isMatchServicePkg(context))
                && (state != BannerAdState.LOADED)
                && (state != BannerAdState.LOADING)
                && (!TextUtils.isEmpty(bannerPid))) {
            BannerFbAdListener listener = new BannerFbAdListener(this, context);
            this.bannerAd = new com.facebook.ads.au(context, bannerPid, retryLimit);
            this.bannerAd.a(listener);
            state = BannerAdState.LOADING;
            // The number of active threads is recorded as an event before the request goes out.
            EventLogger.trackEventWithType(context, "thread_num_at_fb_get_ad_para_drawer_banner", "" + Thread.activeCount());
            this.bannerAd.a(com.facebook.ads.am.e);
            // Resets a load that is still pending after five minutes.
            if (this.refreshHandler != null) {
                this.refreshHandler.removeMessages(1001);
                Message message = this.refreshHandler.obtainMessage();
                message.what = 1001;
                this.refreshHandler.sendMessageDelayed(message, 300000L);
            }
        }
    }

    private static boolean isRefreshDue(Context context) {
        long lastSucTime = context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS).getLong("pref_fb_ad_recent_banner_suc_time", -1L);
        int refreshDueTime = ChargingVersionService.getFBAdIntermit(context);
        // A stored time of -1 means there has been no success yet and counts as due. Example: an
        // interval of 20 makes a banner older than 1,200,000 ms due.
        return (lastSucTime < 0) || (System.currentTimeMillis() - lastSucTime > 60000 * refreshDueTime);
    }

    public final com.facebook.ads.au getBannerAd(Context context) {
        Context appContext = context.getApplicationContext();
        // In IDLE or FAILED a load starts when one is due or no banner object exists yet, and null
        // is returned.
        if ((state == BannerAdState.IDLE) || (state == BannerAdState.FAILED)) {
            if ((isRefreshDue(appContext)) || (this.bannerAd == null)) {
                loadBanner(appContext);
            }
        } else if (state == BannerAdState.LOADED) {
            // The current banner is returned even when a reload starts; loadBanner replaces
            // bannerAd, so later calls get the new object once it has loaded.
            com.facebook.ads.au ad = this.bannerAd;
            if ((isRefreshDue(appContext))) {
                // Setting IDLE first is required, because loadBanner does not start while state is
                // LOADED.
                state = BannerAdState.IDLE;
                loadBanner(appContext);
            }
            return ad;
        }
        // Null is also returned while LOADING.
        return null;
    }
}
