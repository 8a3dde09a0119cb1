// Stand-in for the Facebook Audience Network SDK's ad error (obfuscated as com.facebook.ads.h).
package com.facebook.ads;

public class h {
    /** No ad to give. */
    public static final h b = new h("No fill");
    /** The ad can't be shown as asked (e.g. shown before it loaded). */
    public static final h e = new h("Internal error");

    private final String mMessage;

    h(String message) {
        mMessage = message;
    }

    public String b() {
        return mMessage;
    }
}
