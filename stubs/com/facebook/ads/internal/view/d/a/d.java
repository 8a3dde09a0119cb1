// Stand-in for the Facebook Audience Network SDK's video-error event (obfuscated as
// com.facebook.ads.internal.view.d.a.d).
package com.facebook.ads.internal.view.d.a;

public final class d extends com.facebook.ads.internal.g.u {
}
