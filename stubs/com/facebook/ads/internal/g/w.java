// Stand-in for the Facebook Audience Network SDK's subscriber to one class of view events (obfuscated as
// com.facebook.ads.internal.g.w).
package com.facebook.ads.internal.g;

public abstract class w {
    /** The class of the events it takes. */
    public abstract Class<? extends u> a();

    public abstract void a(u event);
}
