// Stand-in for the Facebook Audience Network SDK's event of an ad's video view (obfuscated as
// com.facebook.ads.internal.g.u).
package com.facebook.ads.internal.g;

public abstract class u {
}
