// Stand-in for the Facebook Audience Network SDK's native ad (obfuscated as com.facebook.ads.ad): an ad of the
// inventory that a caller put in, with its texts and icon; no ad network is reachable here.
package com.facebook.ads;

import android.util.Log;
import android.view.View;

public class ad {
    private final String mTitle;
    private final String mBody;
    private final String mCallToAction;
    private final Image mIcon;

    public ad(String title, String body, String callToAction, String iconUrl) {
        mTitle = title;
        mBody = body;
        mCallToAction = callToAction;
        mIcon = new Image(iconUrl);
    }

    /** An image of the ad, by its URL. */
    public static class Image {
        private final String mUrl;

        Image(String url) {
            mUrl = url;
        }

        public String a() {
            return mUrl;
        }
    }

    public String g() {
        return mTitle;
    }

    public Image e() {
        return mIcon;
    }

    public String i() {
        return mBody;
    }

    public String j() {
        return mCallToAction;
    }

    /** The view takes the ad's clicks. */
    public void a(View view) {
        view.setOnClickListener(v -> Log.d("FacebookAds", "ad clicked: " + mTitle));
    }
}
