// Stand-in for the Facebook Audience Network SDK's display (markup) ad data (obfuscated as
// com.facebook.ads.internal.adapters.ap), read from the ad data that the caller passed in.
package com.facebook.ads.internal.adapters;

import android.content.Intent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ap {
    private final String mMarkup;
    private final String mPackage;
    private final Map<String, String> mParams = new HashMap<String, String>();

    private ap(JSONObject data) {
        mMarkup = data.optString("markup");
        mPackage = data.optString("package");
        JSONObject params = data.optJSONObject("parameters");
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                mParams.put(key, params.optString(key));
            }
        }
    }

    public static ap a(JSONObject data) {
        return new ap(data);
    }

    /** The app the ad is for, "" when none. */
    public String b() {
        return mPackage;
    }

    public Map<String, String> c() {
        return mParams;
    }

    /** Puts the markup into the intent of the activity that shows it. */
    public void a(Intent intent) {
        intent.putExtra("markup", mMarkup);
    }
}
