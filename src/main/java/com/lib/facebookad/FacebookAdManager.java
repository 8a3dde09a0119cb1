/*
 * Keeps the Facebook native ads of the charging lock screen (the placement id that setPlacementId gives). A load
 * that fills tells the lock screen through the broadcast <package>.UPDATE_FACEBOOK_AD.ACTION; one that fails may be
 * retried by the next getLoadedAd.
 */
package com.lib.facebookad;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class FacebookAdManager implements com.facebook.ads.ax {
    private static final int AD_COUNT = 3;
    private static FacebookAdManager instance;
    private static String placementId;
    private final Context context;
    private com.facebook.ads.au adLoader;
    private boolean loading;

    private FacebookAdManager(Context context) {
        this.context = context;
    }

    public static FacebookAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new FacebookAdManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Starts loading, when a placement id is set. */
    public static void init(Context context) {
        getInstance(context).load();
    }

    public static String getPlacementId() {
        return placementId;
    }

    /** Sets the id; a manager already made (init) starts its load with it. */
    public static void setPlacementId(String id) {
        placementId = id;
        if (instance != null) {
            instance.load();
        }
    }

    private void load() {
        if (loading || TextUtils.isEmpty(placementId)) {
            return;
        }
        loading = true;
        adLoader = new com.facebook.ads.au(context, placementId, AD_COUNT);
        adLoader.a(this);
        adLoader.a(com.facebook.ads.am.e);
    }

    /** The loader, loaded or not: its b() counts the ads it has. */
    public final com.facebook.ads.au getAdLoader() {
        return adLoader;
    }

    public final com.facebook.ads.au getAdList() {
        return getAdLoader();
    }

    /** The loader once it has ads; otherwise null, and a load starts when none is running. */
    public final com.facebook.ads.au getLoadedAd() {
        if (adLoader != null && adLoader.b() > 0) {
            return adLoader;
        }
        load();
        return null;
    }

    public final com.facebook.ads.au getCachedAd() {
        return getLoadedAd();
    }

    @Override
    public void onAdsLoaded() {
        loading = false;
        context.sendBroadcast(new Intent(context.getPackageName() + ".UPDATE_FACEBOOK_AD.ACTION")
                .setPackage(context.getPackageName()));
    }

    @Override
    public void onAdError(com.facebook.ads.h error) {
        loading = false;
        Log.e("FacebookAdManager", "onAdError " + error.b());
    }
}
