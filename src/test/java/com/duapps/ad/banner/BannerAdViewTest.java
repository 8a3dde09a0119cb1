package com.duapps.ad.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.duapps.ad.DuNativeAd;
import com.duapps.ad.R;
import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.TrackableAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerAdViewTest {
    private final List<String> events = new ArrayList<String>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private BannerAdView banner;

    @After
    public void stop() {
        banner.onDestory();
        DuNativeAd.INVENTORY.clear();
    }

    /** A banner on screen; each refresh() is one tick of its refresh timer. */
    private void showBanner(int pid) {
        banner = new BannerAdView(activity, pid, 1, new BannerListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onError(String message) { events.add(message); }
        });
        activity.setContentView(banner);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void refresh() {
        new AdRefreshTask(banner).run();
        shadowOf(Looper.getMainLooper()).idle();
        banner.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        banner.layout(0, 0, 720, banner.getMeasuredHeight());
    }

    @Test
    public void showsTheCachedAdAndItsClickOpensTheLink() {
        DuNativeAd.INVENTORY.add(new TrackableAd(new AdData("Puzzle Land", "Fit the blocks", "Play", null, null,
                "market://details?id=com.example.puzzle")));
        showBanner(21);
        refresh();
        assertEquals("Puzzle Land", ((TextView) banner.findViewById(R.id.banner_title)).getText().toString());
        assertEquals("Play", ((TextView) banner.findViewById(R.id.banner_btn)).getText().toString());
        assertEquals(View.VISIBLE, banner.findViewById(R.id.banner_close_bottom_iv).getVisibility());
        banner.findViewById(R.id.banner_rl).performClick();
        assertEquals("market://details?id=com.example.puzzle",
                shadowOf((Application) activity.getApplicationContext()).getNextStartedActivity().getDataString());
        assertEquals("[loaded]", events.toString());
    }

    @Test
    public void withNoAdItRefillsOnceThenReportsAndHides() {
        showBanner(22);
        refresh();
        assertEquals(View.VISIBLE, banner.getVisibility());
        refresh();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals("[no ad]", events.toString());
    }
}
