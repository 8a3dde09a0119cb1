package com.galtanix.model;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.galtanix.util.AdEventTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The offers of the offer network, as last fetched and kept in the settings ("mobi_offers", a JSON array, and
 * "mobi_country", the country the network saw).
 */
public class MobiOfferService {
    static final String KEY_OFFERS = "mobi_offers";
    /** The type of an offer. */
    public static final int AD_TYPE_OFFER = 2;
    /** The placement that an offer link's pid names after the network's letter. */
    public static String suffix = "charging";

    public static ArrayList<AdItem> getOffers(Context context) throws JSONException {
        ArrayList<AdItem> offers = new ArrayList<AdItem>();
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_OFFERS, "[]");
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject offer = array.getJSONObject(i);
            AdItem item = new AdItem();
            item.packageName = offer.optString("pkg_name");
            item.appName = offer.optString("app_name");
            item.iconUrl = offer.optString("icon_url");
            item.description = offer.optString("description");
            item.imageUrl = offer.optString("image_url");
            item.trackLink = offer.optString("track_link");
            item.clickCallbackUrl = offer.optString("click_callback_url");
            item.campId = offer.optInt("camp_id");
            item.adType = AD_TYPE_OFFER;
            offers.add(item);
        }
        return offers;
    }

    public static String getCountryCode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("mobi_country", "");
    }

    public static String buildMobiUrl(Context context, String campId, String pid) {
        return trackLink(context, campId, pid);
    }

    public static String buildOfferUrl(Context context, String campId, String pid) {
        return trackLink(context, campId, pid);
    }

    public static String buildTypeEightUrl(Context context, String campId, String pid) {
        return trackLink(context, campId, pid);
    }

    /** The track link of the kept offer with this campaign id, naming the placement as pid; null if none. */
    private static String trackLink(Context context, String campId, String pid) {
        try {
            for (AdItem offer : getOffers(context)) {
                if (String.valueOf(offer.campId).equals(campId) && !TextUtils.isEmpty(offer.trackLink)) {
                    return Uri.parse(offer.trackLink).buildUpon().appendQueryParameter("pid", pid).build().toString();
                }
            }
        } catch (JSONException e) {
        }
        return null;
    }

    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
        }
    }

    /** Counts the click and calls the offer's click callback, off the main thread. */
    public static void reportClick(final AdItem item, Context context, final String pid) {
        AdEventTracker.track(context, "kkoffer_click_para", pid);
        if (TextUtils.isEmpty(item.clickCallbackUrl)) {
            return;
        }
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(item.clickCallbackUrl).openConnection();
                connection.getResponseCode();
            } catch (Exception e) {
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

    /** Counts an ad shown by a network (channel) at a placement, with the ad's and campaign's ids where it has them. */
    public static void logAdEvent(Context context, String adId, String placement, String campId, String channel) {
        AdEventTracker.track(context, "ad_show_" + placement + "_para", TextUtils.isEmpty(adId) && TextUtils.isEmpty(campId)
                ? channel : channel + "_" + adId + "_" + campId);
    }
}
