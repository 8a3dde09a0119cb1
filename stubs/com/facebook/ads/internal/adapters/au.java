// Stand-in for the Facebook Audience Network SDK's native interstitial ad that a load yields (obfuscated as
// com.facebook.ads.internal.adapters.au): the ad data that the caller passed in.
package com.facebook.ads.internal.adapters;

import org.json.JSONObject;

public final class au {
    final JSONObject a;

    au(JSONObject data) {
        a = data;
    }
}
