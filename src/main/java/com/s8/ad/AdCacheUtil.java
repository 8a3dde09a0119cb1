package com.s8.ad;

import android.content.Context;

import com.galtanix.model.MobiOfferService;

/** Keys of the kept ad lists. */
final class AdCacheUtil {
    private AdCacheUtil() {
    }

    /** The key of the picks kept for the country the offer network saw. */
    static String getCacheKey(Context context) {
        return "recommend_ads_" + MobiOfferService.getCountryCode(context);
    }
}
