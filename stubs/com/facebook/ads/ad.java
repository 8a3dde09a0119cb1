// Stand-in for the Facebook Audience Network SDK's native ad (obfuscated as com.facebook.ads.ad): an ad of the
// inventory that a caller put in, with its texts, icon, cover and link; a click opens the link. No ad network is
// reachable here.
package com.facebook.ads;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.util.List;

public class ad implements a_2 {
    private final String mTitle;
    private final String mBody;
    private final String mCallToAction;
    private final Image mIcon;
    private final Image mCover;
    private final String mLink;
    /** Set once a load (au) handed the ad out. */
    boolean mLoaded;

    public ad(String title, String body, String callToAction, String iconUrl) {
        this(title, body, callToAction, iconUrl, null);
    }

    public ad(String title, String body, String callToAction, String iconUrl, String coverUrl) {
        this(title, body, callToAction, iconUrl, coverUrl, null);
    }

    public ad(String title, String body, String callToAction, String iconUrl, String coverUrl, String link) {
        mLink = link;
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

    /** The view takes the ad's clicks: a click opens the ad's link. */
    public void a(View view) {
        view.setOnClickListener(v -> {
            if (mLink == null) {
                Log.d("FacebookAds", "ad clicked, no link: " + mTitle);
            } else {
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mLink))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    /** The listed views of the ad's view take its clicks. */
    public void a(View view, List<View> clickableViews) {
        for (View v : clickableViews) {
            a(v);
        }
    }
}
