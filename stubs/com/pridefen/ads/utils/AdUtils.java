// Stands in for the pridefen ad SDK's com.pridefen.ads.utils.AdUtils.
package com.pridefen.ads.utils;

import org.json.JSONObject;

public final class AdUtils {
    /** Walks path as nested objects and reads its last key as a string; "" when a step is missing. */
    public static String optString(JSONObject json, String... path) {
        for (int i = 0; i < path.length - 1 && json != null; i++) {
            json = json.optJSONObject(path[i]);
        }
        return json == null ? "" : json.optString(path[path.length - 1]);
    }
}
