// Stand-in for the Facebook Audience Network SDK's ad that the full-screen ad activity shows as a native view
// (obfuscated as com.facebook.ads.internal.view.h), found there by the ad's unique id.
package com.facebook.ads.internal.view;

public interface h {
}
