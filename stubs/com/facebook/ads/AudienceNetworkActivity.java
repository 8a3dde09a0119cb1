// Stand-in for the Facebook Audience Network SDK's full-screen ad screen (com.facebook.ads.AudienceNetworkActivity):
// shows the interstitial named by the intent's "uniqueId" with its texts; a tap on it is the ad's click, back or
// the close mark dismisses it. An id it does not hold closes the screen.
package com.facebook.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AudienceNetworkActivity extends Activity {
    private InterstitialAd interstitial;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("uniqueId");
        interstitial = id == null ? null : InterstitialAd.SHOWING.get(id);
        if (interstitial == null || interstitial.loaded == null) {
            finish();
            return;
        }
        int orientation = getIntent().getIntExtra("predefinedOrientationKey", -1);
        setRequestedOrientation(orientation);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(0xffffffff);
        TextView close = text(page, "\u2715", 24);
        close.setOnClickListener(v -> onBackPressed());
        text(page, interstitial.loaded.g(), 22);
        text(page, interstitial.loaded.i(), 16);
        text(page, interstitial.loaded.j(), 18);
        page.setOnClickListener(v -> interstitial.clicked());
        setContentView(page);
        interstitial.displayed();
    }

    private TextView text(LinearLayout page, String text, int size) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(0xff202020);
        view.setPadding(24, 24, 24, 24);
        page.addView(view);
        return view;
    }

    @Override
    public void onBackPressed() {
        interstitial.dismissed(id);
        finish();
    }
}
