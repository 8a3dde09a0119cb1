// Stand-in for the Facebook Audience Network SDK's older full-screen ad screen (com.facebook.ads.InterstitialAdActivity),
// which the SDK falls back to: the same screen as AudienceNetworkActivity.
package com.facebook.ads;

public class InterstitialAdActivity extends AudienceNetworkActivity {
}
