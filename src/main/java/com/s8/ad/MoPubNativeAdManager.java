/*
 * Wraps a MoPubNative loader for the boost ad unit and keeps the last loaded NativeAd with a
 * four-value state in int fields. getNativeAd returns the ad only in LOADED and otherwise starts a
 * request from IDLE or FAILED. reload can also re-read a missing unit id, rebuild the loader, and
 * refresh a loaded ad older than the interval. The class is both the network listener, which sets
 * state and lastLoadTime, and the event listener of each loaded ad, which logs clicks under the
 * placement set through setPlacement.
 */
package com.s8.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galaxys9.launcher.R;
import com.lib.ch.ChargingVersionService;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubNative.MoPubNativeNetworkListener;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeAd.MoPubNativeEventListener;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;
import com.s8.http.EventLogger;
import com.s8.launcher.LauncherApplication;

public final class MoPubNativeAdManager implements MoPubNativeNetworkListener, MoPubNativeEventListener {

    private static MoPubNativeAdManager instance;
    private String placement;
    private String boostPid;
    private NativeAd nativeAd;
    private MoPubNative nativeLoader;
    private ViewBinder viewBinder;
    private MoPubStaticNativeAdRenderer adRenderer;
    
    private final int STATE_IDLE = 0;
    private final int STATE_LOADING = 1;
    private final int STATE_LOADED = 2; 
    private final int STATE_FAILED = 3; 
    private int state;
    
    /**
     * -1 until a load succeeds and reset to -1 on failure; reload compares it only in LOADED,
     * where it holds the success time.
     */
    private long lastLoadTime = -1;
    /**
     * Read once in the constructor, so later changes to the interval are not seen.
     */
    private int intermitMinutes;

    private MoPubNativeAdManager(Context context) {
        // May be empty; then getNativeAd never requests, and reload reads the id again.
        boostPid = ChargingVersionService.getMopubBoostId(context);
        nativeLoader = new MoPubNative(context.getApplicationContext(), boostPid, this);
        viewBinder = new ViewBinder.Builder(R.layout.facebook_ad_recommend)
                .titleId(R.id.fb_ad_title)
                .mainImageId(R.id.cover_image)
                .textId(R.id.fb_ad_summary_textview)
                .iconImageId(R.id.fb_detail_icon)
                .callToActionId(R.id.fb_ad_action_call)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build();
        adRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        // The renderer must be registered on every loader, which is why reload registers it again
        // after rebuilding.
        nativeLoader.registerAdRenderer(adRenderer);
        state = STATE_IDLE;
        intermitMinutes = ChargingVersionService.getFBAdIntermit(context);
    }
    
    public static MoPubNativeAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new MoPubNativeAdManager(context);
        }
        return instance;
    }
    
    /**
     * Returns null in every state except LOADED; from IDLE or FAILED with a non-empty id it also
     * starts a request, so a later call may get the ad. Age is not checked here, unlike in reload.
     */
    public final NativeAd getNativeAd() {
        if (state == STATE_LOADED && nativeAd != null) {
            return nativeAd;
        } else if (state == STATE_IDLE || state == STATE_FAILED) {
            if (!TextUtils.isEmpty(boostPid)) {
                nativeLoader.makeRequest();
                state = STATE_LOADING;
            }
        }
        return null;
    }
    
    public final void setPlacement(String placement) {
        this.placement = placement;
    }

    /** Counts a show of the ad at the placement, which its clicks are then counted under. */
    public final void reportShow(String placement) {
        setPlacement(placement);
        EventLogger.trackEventWithType(LauncherApplication.getContext(), "new_mopub_show_placepara", placement);
    }

    /** Ends the ad that was handed out, so it is not shown again, and requests the next. */
    public final void destroy(Context context) {
        if (state == STATE_LOADED && nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
            state = STATE_IDLE;
            reload(context);
        }
    }
    
    @Override // com.mopub.nativeads.NativeAd.MoPubNativeEventListener
    public void onClick(View view) {
        // The placement is logged only when set; the channel event is always logged.
        if (!TextUtils.isEmpty(placement)) {
            EventLogger.trackEventWithType(LauncherApplication.getContext(), "new_mopub_click_placepara", placement);
        }
        EventLogger.trackEventWithType(LauncherApplication.getContext(), "new_pop_ad_click_channel_para", "mopub");
    }
    
    @Override // com.mopub.nativeads.NativeAd.MoPubNativeEventListener
    public void onImpression(View arg0) {}

    @Override // com.mopub.nativeads.MoPubNative.MoPubNativeNetworkListener
    public void onNativeFail(NativeErrorCode errorCode) {
        // Clearing lastLoadTime keeps a failed load from looking fresh; the next getNativeAd or
        // reload retries from FAILED.
        state = STATE_FAILED;
        lastLoadTime = -1;
        EventLogger.trackEventWithType(LauncherApplication.getContext(), "new_mopub_request_para", "no_return");
    }

    @Override // com.mopub.nativeads.MoPubNative.MoPubNativeNetworkListener
    public void onNativeLoad(NativeAd arg0) {
        // Replaces any earlier ad and registers this manager, so clicks on the new ad reach
        // onClick.
        nativeAd = arg0;
        nativeAd.setMoPubNativeEventListener(this);
        state = STATE_LOADED;
        lastLoadTime = System.currentTimeMillis();
        EventLogger.trackEventWithType(LauncherApplication.getContext(), "new_mopub_request_para", "has_return");
    }

    /**
     * Without a known unit id it reads the id again and returns if it is still empty; a newly
     * found id destroys the old loader and builds a new one with the same renderer, since the id
     * is passed to the constructor.
     */
    public final void reload(Context context) {
        if (TextUtils.isEmpty(boostPid)) {
            boostPid = ChargingVersionService.getMopubBoostId(context);
            if (TextUtils.isEmpty(boostPid)) {
                return;
            }
            nativeLoader.destroy();
            nativeLoader = new MoPubNative(context.getApplicationContext(), boostPid, this);
            nativeLoader.registerAdRenderer(adRenderer);
        }
        // A LOADING state is left alone, since nothing here times it out; with a 30-minute
        // interval a LOADED ad is refreshed only after more than 1,800,000 ms.
        if (state == STATE_IDLE || state == STATE_FAILED) {
            state = STATE_LOADING;
            nativeLoader.makeRequest(null);
        } else if (state == STATE_LOADED && (System.currentTimeMillis() - lastLoadTime) > intermitMinutes * 60 * 1000) {
                state = STATE_LOADING;
                nativeLoader.makeRequest(null);
        }
    }

    /**
     * True only in LOADED with a loader present; unlike getNativeAd, it does not look at nativeAd.
     */
    public final boolean isReady() {
        return state == STATE_LOADED && nativeLoader != null;
    }
}
