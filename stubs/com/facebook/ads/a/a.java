// Stand-in for the Facebook Audience Network SDK's listener of a native interstitial load (obfuscated as
// com.facebook.ads.a.a).
package com.facebook.ads.a;

import com.facebook.ads.h;
import com.facebook.ads.internal.adapters.au;

public interface a {
    /** The ad's view is ready to show. */
    void a();

    void a(h error);

    void a(au ad);

    /** Clicked. */
    void b();

    /** Impression logged. */
    void c();

    /** Dismissed. */
    void d();
}
