// Stand-in for the Facebook Audience Network SDK's native interstitial loader (obfuscated as
// com.facebook.ads.internal.adapters.ag): no ad network is reachable; it fills only from the ad data under "data"
// in the parameters that its caller passed in, later on the main looper, and reports no fill without it.
package com.facebook.ads.internal.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Map;

public class ag implements com.facebook.ads.internal.view.h {
    private au mAd;
    private int mOrientation;

    public void a(Context context, com.facebook.ads.a.a listener, Map<String, Object> params,
            com.facebook.ads.internal.g.i config) {
        final JSONObject data = (JSONObject) params.get("data");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (data == null || data.length() == 0) {
                listener.a(com.facebook.ads.h.b);
                return;
            }
            mAd = new au(data);
            mOrientation = af.a(data.optInt("orientation"));
            listener.a();
            listener.a(mAd);
        });
    }

    /** The ad's orientation, one of af's. */
    public int i() {
        return mOrientation;
    }

    /** Drops the loaded ad. */
    public void j() {
        mAd = null;
    }
}
