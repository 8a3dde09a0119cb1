package com.galtanix.model;

import android.content.Context;

import com.batmobi.Ad;
import com.batmobi.BatAdBuild;
import com.batmobi.BatAdType;
import com.batmobi.BatNativeAd;
import com.batmobi.BatmobiLib;
import com.batmobi.IAdListener;
import com.lib.ch.ChargingVersionService;

import java.util.ArrayList;

/** Loads the native ad that the desktop ad slots show, and keeps the last one. */
public class AdManager {
    /** The type of an ad from the native ad network. */
    public static final int AD_TYPE_NATIVE = 1;
    /** The native-ad placement of the app picks. */
    public static final String RECOMMEND_PLACEMENT = "recommend";
    private static AdManager sInstance;
    private BatNativeAd mNativeAd;
    private boolean mLoading;

    public static synchronized AdManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdManager();
        }
        return sInstance;
    }

    public BatNativeAd getNativeAd() {
        return mNativeAd;
    }

    /** Loads a native ad unless one is kept already and force is false; the listener hears of a success. */
    public void loadAd(Context context, final LoadAdListener listener, boolean force) {
        if ((mNativeAd != null && !force) || mLoading) {
            return;
        }
        mLoading = true;
        BatmobiLib.load(new BatmobiLib.Listener() {
            @Override
            public void onLoaded(BatNativeAd ad) {
                mLoading = false;
                mNativeAd = ad;
                if (listener != null) {
                    listener.loadAdSuccess();
                }
            }

            @Override
            public void onError(String message) {
                mLoading = false;
            }
        });
    }

    /** The ads of a native ad response as ad items, less those whose packages are in exclude. */
    public static ArrayList<AdItem> toAdItems(BatNativeAd nativeAd, ArrayList<String> exclude) {
        ArrayList<AdItem> items = new ArrayList<AdItem>();
        if (nativeAd == null) {
            return items;
        }
        for (Ad ad : nativeAd.getAds()) {
            if (exclude != null && exclude.contains(ad.getPackageName())) {
                continue;
            }
            AdItem item = new AdItem();
            item.packageName = ad.getPackageName();
            item.appName = ad.getName();
            item.iconUrl = ad.getIconUrl();
            item.trackLink = ad.getClickUrl();
            item.campId = ad.getCampId();
            item.adType = AD_TYPE_NATIVE;
            item.nativeAd = ad;
            items.add(item);
        }
        return items;
    }

    /** Loads native ads for the placement, when the native ad network is on; the listener hears of them or of no fill. */
    public static void loadBatAd(Context context, String placementId, IAdListener listener) {
        if (ChargingVersionService.isUseBatSDK(context)) {
            BatmobiLib.load(new BatAdBuild.Builder(context, placementId, BatAdType.NATIVE.getType(), listener)
                    .setCreatives(Ad.AD_CREATIVE_SIZE_320X200).build());
        }
    }
}
