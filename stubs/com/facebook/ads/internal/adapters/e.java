// Stand-in for the Facebook Audience Network SDK's interstitial adapter listener (obfuscated as
// com.facebook.ads.internal.adapters.e).
package com.facebook.ads.internal.adapters;

public interface e {
    /** Loaded. */
    void a(d adapter);

    void a(d adapter, com.facebook.ads.h error);

    /** Clicked, with the link. */
    void a(String url);

    /** Impression logged. */
    void a();
}
