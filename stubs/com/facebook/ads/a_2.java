// Stand-in for the Facebook Audience Network SDK's ad type (obfuscated as com.facebook.ads.a, which the decompiler
// named a_2 beside the package com.facebook.ads.a).
package com.facebook.ads;

public interface a_2 {
}
