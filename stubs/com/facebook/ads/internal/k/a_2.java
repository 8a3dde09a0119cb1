// Stand-in for the Facebook Audience Network SDK's ad placement type (obfuscated as com.facebook.ads.internal.k.a,
// which the decompiler named a_2).
package com.facebook.ads.internal.k;

public enum a_2 {
    INTERSTITIAL
}
