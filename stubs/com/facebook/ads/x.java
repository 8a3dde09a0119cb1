// Stand-in for the Facebook Audience Network SDK's full-screen ad view type (obfuscated as com.facebook.ads.x).
package com.facebook.ads;

public enum x {
    NATIVE, DISPLAY
}
