/*
 * Shows an interstitial ad built on a DuNativeAd and reports its events to an
 * InterstitialListener. The constructor creates the native ad, attaches adListener and registers a
 * receiver for local broadcasts keyed by pid. load or fill fetch the ad, and adListener turns the
 * load result into listener calls. show either hands the ad to the native ad or stores it in
 * InterstitialAdManager and starts InterstitialAdActivity. That activity's present and dismissed
 * broadcasts come back through receiver, and destory must be the last call.
 */
package com.duapps.ad;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.duapps.ad.base.AdLog;
import com.duapps.ad.internal.utils.AppUtils;
import com.duapps.ad.interstitial.InterstitialAction;
import com.duapps.ad.interstitial.InterstitialAdManager;
import com.duapps.ad.stats.AdStats2;

public class InterstitialAd {

    public enum Type {
        NORMAL,
        SCREEN
    }

    private Context context;
    private DuNativeAd nativeAd;
    int pid;
    InterstitialListener listener;

    private Type type; // 广告类型

    public InterstitialAd(Context context, int pid) {
        this(context, pid, Type.NORMAL);
    }

    public InterstitialAd(Context context, int pid, int prior) {
        this(context, pid, prior, Type.NORMAL);
    }

    public InterstitialAd(Context context, int pid, int prior, Type type) {
        this.context = context;
        this.pid = pid;
        this.type = type;
        // SCREEN maps to placement "interstitial_screen" and every other value, NORMAL or a null
        // type, maps to "interstitial".
        String placementType = this.type == Type.SCREEN ? "interstitial_screen" : "interstitial";
        nativeAd = new DuNativeAd(context, pid, prior, placementType);
        // adListener and receiver are field initializers, so Java has assigned them before this
        // constructor body runs even though they are declared further down.
        nativeAd.setMobulaAdListener(adListener);
        registerReceiver2();
    }

    public InterstitialAd(Context context, int pid, Type type) {
        this(context, pid, 1, type);
    }

    /**
     * 接收广播事件
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context c, Intent intent) {
            AdLog.d("InterstitialAd", "receive broadcast, action is : " + intent.getAction());
            // Events that arrive before setInterstitialListener is called are dropped, not queued.
            if (listener != null) {
                if (TextUtils.equals(intent.getAction(),
                        InterstitialAction.INTERSTITIAL_AD_PRESENT.buildKey(pid))) {
                    listener.onAdPresent();
                } else if (TextUtils.equals(intent.getAction(),
                        InterstitialAction.INTERSTITIAL_AD_DISMISSED.buildKey(pid))) {
                    listener.onAdDismissed();
                }
            }
        }
    };

    private void registerReceiver2() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(InterstitialAction.INTERSTITIAL_AD_PRESENT.buildKey(pid));
        intentFilter.addAction(InterstitialAction.INTERSTITIAL_AD_DISMISSED.buildKey(pid));
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    private void unregisterReceiver2() {
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        } catch (Exception e) {
            AdLog.d("InterstitialAd", "Something wrong happened when unregisterReceiver!");
        }
    }

    /**
     * 广告加载监听器
     */
    private DuAdListener adListener = new DuAdListener() {
        @Override
        public void onAdLoaded(DuNativeAd ad) {
            // Channel types 5 and 4 count as failures with code 1001 even though the native load
            // succeeded, so onAdReceive fires only for ads that show can present.
            if (ad.getAdChannelType() == 5 || ad.getAdChannelType() == 4) {
                AdLog.d("InterstitialAd", "load ad failed, channel is admob, channel error");
                if (listener != null) {
                    listener.onAdFail(1001);
                }
            } else if (ad.getAdChannelType() != 9 && TextUtils.isEmpty(ad.getImageUrl())) {
                AdLog.d("InterstitialAd", "load ad failed, error code(1001), ad.getImageUrl() : " + ad.getImageUrl());
                if (listener != null) {
                    listener.onAdFail(1001);
                }
            } else {
                if (listener != null) {
                    listener.onAdReceive();
                }
            }
        }

        @Override
        public void onError(DuNativeAd ad, AdError adError) {
            AdLog.d("InterstitialAd", "load ad failed, error code(" + adError.getErrorCode() + ")!");
            if (listener != null) {
                listener.onAdFail(adError.getErrorCode());
            }
        }

        @Override
        public void onClick(DuNativeAd ad) {
            if (listener != null) {
                listener.onAdClicked();
            }
        }
    };

    @Deprecated
    public void close() {
    }

    /**
     * Releases the native ad, clears the InterstitialAdManager singleton and stops the pid
     * broadcasts; context becomes null, so the instance is not meant to be used again.
     */
    public void destory() {
        nativeAd.destory();
        InterstitialAdManager.getInstance().clear();
        unregisterReceiver2();
        this.context = null;
    }

    public void fill() {
        nativeAd.fill();
    }

    public void load() {
        nativeAd.load();
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void show() {
        // When the app is not in the foreground nothing is shown, only a not-shown stat is
        // reported for pid, and the listener gets no callback.
        if (!AppUtils.isAppForeground(context)) {
            // app未在前台, 残忍地不弹出广告
            AdStats2.reportNotShown(context, pid);
            return;
        }
        AdLog.d("InterstitialAd", "getAdChannelType : " + nativeAd.getAdChannelType() + ", getImpressionType : "
                + nativeAd.getImpressionType() + ", mScreenStatus : " + type);
        if (nativeAd.getAdChannelType() == 9) {
            nativeAd.registerViewForInteraction(null);
        } else {
            // The activity looks the ad up by pid, so it must be stored before startActivity; the
            // type extra picks the activity's layout.
            InterstitialAdManager.getInstance().putAd(pid, nativeAd.getRealSource());
            Intent intent = new Intent(context, InterstitialAdActivity.class);
            intent.putExtra("pid", pid);
            intent.putExtra("type", type); // 当前广告类型
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, and context here can be any Context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If the activity cannot be resolved, only a warning is logged and the listener is not
            // told.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AdLog.w("InterstitialAd", "InterstitialAdActivity not found, check your proguard file!");
            }
        }
    }

}
