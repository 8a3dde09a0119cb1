// Stand-in for the Facebook Audience Network SDK's video-completed event (obfuscated as
// com.facebook.ads.internal.view.d.a.a).
package com.facebook.ads.internal.view.d.a;

public final class a extends com.facebook.ads.internal.g.u {
}
