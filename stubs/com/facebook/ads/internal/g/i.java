// Stand-in for the Facebook Audience Network SDK's placement settings that a load passes on (obfuscated as
// com.facebook.ads.internal.g.i); the stand-in's loads read none.
package com.facebook.ads.internal.g;

public final class i {
}
