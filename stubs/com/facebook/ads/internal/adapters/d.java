// Stand-in for the Facebook Audience Network SDK's interstitial adapter (obfuscated as
// com.facebook.ads.internal.adapters.d): loads an interstitial for its listener, then shows it.
package com.facebook.ads.internal.adapters;

import android.content.Context;

import com.facebook.ads.internal.k.a_2;

import java.util.Map;

public abstract class d implements a {
    public abstract void a(Context context, e listener, Map<String, Object> params, com.facebook.ads.internal.g.i config);

    /** Shows the loaded ad; false when it can't. */
    public abstract boolean c();

    @Override
    public final a_2 a() {
        return a_2.INTERSTITIAL;
    }
}
