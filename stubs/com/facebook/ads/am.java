// Stand-in for the Facebook Audience Network SDK's media-cache flag of a native ad load (obfuscated as
// com.facebook.ads.am); e: cache all media. The stand-in caches nothing ahead.
package com.facebook.ads;

public enum am {
    e
}
