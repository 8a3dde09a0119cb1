package com.duapps.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.TrackableAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<String>();

    @After
    public void emptyInventory() {
        DuNativeAd.INVENTORY.clear();
        DuNativeAd.CACHE.clear();
    }

    private InterstitialAd load(int pid) {
        InterstitialAd ad = new InterstitialAd(app, pid);
        ad.setInterstitialListener(new InterstitialListener() {
            public void onAdClicked() { events.add("clicked"); }
            public void onAdDismissed() { events.add("dismissed"); }
            public void onAdFail(int code) { events.add("fail " + code); }
            public void onAdPresent() { events.add("present"); }
            public void onAdReceive() { events.add("receive"); }
        });
        ad.load();
        shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    @Test
    public void showsTheFilledAdWhoseClickOpensItsLink() {
        DuNativeAd.INVENTORY.add(new TrackableAd(new AdData("Star Chef", "Cook for the stars", "Install", null,
                "file:/nonexistent/cover.png", "market://details?id=com.example.chef")));
        InterstitialAd ad = load(11);
        ad.show();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(InterstitialAdActivity.class.getName(), shown.getComponent().getClassName());
        ActivityController<InterstitialAdActivity> screen = Robolectric.buildActivity(InterstitialAdActivity.class, shown).setup();
        InterstitialAdActivity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Star Chef", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Install", ((TextView) activity.findViewById(R.id.button)).getText().toString());

        activity.findViewById(R.id.container).performClick();
        assertEquals("market://details?id=com.example.chef", shadowOf(app).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals("[receive, present, clicked, dismissed]", events.toString());
        ad.destory();
    }

    @Test
    public void noInventoryFailsAndAnAdWithoutCoverIsRefused() {
        load(12).destory();
        DuNativeAd.INVENTORY.add(new TrackableAd(new AdData("No cover", "", "Open", null, null, "market://x")));
        load(13).destory();
        assertEquals("[fail 1001, fail 1001]", events.toString());
    }
}
