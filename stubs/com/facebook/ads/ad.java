// Stand-in for the Facebook Audience Network SDK's native ad (obfuscated as com.facebook.ads.ad): an ad of the
// inventory that a caller put in, with its texts, icon and cover; no ad network is reachable here.
package com.facebook.ads;

import android.util.Log;
import android.view.View;

import java.util.List;

public class ad implements a_2 {
    private final String mTitle;
    private final String mBody;
    private final String mCallToAction;
    private final Image mIcon;
    private final Image mCover;
    /** Set once a load (au) handed the ad out. */
    boolean mLoaded;

    public ad(String title, String body, String callToAction, String iconUrl) {
        this(title, body, callToAction, iconUrl, null);
    }

    public ad(String title, String body, String callToAction, String iconUrl, String coverUrl) {
        mTitle = title;
        mBody = body;
        mCallToAction = callToAction;
        mIcon = new Image(iconUrl);
        mCover = new Image(coverUrl);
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

    /** The cover image. */
    public Image f() {
        return mCover;
    }

    /** Whether a load gave this ad. */
    public boolean d() {
        return mLoaded;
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

    /** The listed views of the ad's view take its clicks. */
    public void a(View view, List<View> clickableViews) {
        for (View v : clickableViews) {
            a(v);
        }
    }
}
