package com.galtanix.model;

import android.content.Context;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The offers of the offer network, as last fetched and kept in the settings ("mobi_offers", a JSON array). */
public class MobiOfferService {
    static final String KEY_OFFERS = "mobi_offers";
    /** The type of an offer. */
    public static final int AD_TYPE_OFFER = 2;

    public static ArrayList<AdItem> getOffers(Context context) {
        ArrayList<AdItem> offers = new ArrayList<AdItem>();
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_OFFERS, "[]");
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject offer = array.getJSONObject(i);
                AdItem item = new AdItem();
                item.packageName = offer.optString("pkg_name");
                item.appName = offer.optString("app_name");
                item.iconUrl = offer.optString("icon_url");
                item.trackLink = offer.optString("track_link");
                item.clickCallbackUrl = offer.optString("click_callback_url");
                item.campId = offer.optInt("camp_id");
                item.adType = AD_TYPE_OFFER;
                offers.add(item);
            }
        } catch (JSONException e) {
            offers.clear();
        }
        return offers;
    }
}
