package com.duapps.ad.interstitial.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duapps.ad.AdError;
import com.duapps.ad.base.BoostTask;
import com.duapps.ad.entity.strategy.AdStrategy;
import com.duapps.ad.entity.strategy.AdStrategyListener;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.ad;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookCacheManagerTest {
    private final List<String> events = new ArrayList<String>();

    @After
    public void emptyInventory() {
        InterstitialAd.INVENTORY.clear();
        BoostTask.FB_PLACEMENT_IDS.clear();
    }

    /** Enables a pool for the slot and lets its refresh run: loads on its own thread, results on the main looper. */
    private FacebookCacheManager refresh(int sid, int count) throws InterruptedException {
        BoostTask.FB_PLACEMENT_IDS.put(sid, Arrays.asList("fb-a", "fb-b"));
        FacebookCacheManager pool = new FacebookCacheManager(RuntimeEnvironment.getApplication(), sid, 0, count, "is");
        pool.setListener(new AdStrategyListener() {
            public void onAdClick(AdStrategy<?> s) { events.add("click"); }
            public void onAdError(AdStrategy<?> s, AdError e) { events.add(e.getErrorCode() + " " + e.getErrorMessage()); }
        });
        pool.setEnabled(true);
        Thread.sleep(20);
        for (int i = 0; i < 100 && pool.ready; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(5); // an ad is valid from a millisecond after its load
        return pool;
    }

    @Test
    public void fillsThePoolRotatingPlacementIdsAndShowsAnAd() throws InterruptedException {
        InterstitialAd.INVENTORY.add(new ad("Race Now", "Drive fast", "Play", null));
        FacebookCacheManager pool = refresh(31, 3);
        assertEquals(3, pool.getAdType());
        assertEquals(3, pool.getPriority());
        FacebookInterstitialAd first = (FacebookInterstitialAd) pool.pollAd();
        assertEquals("fb-a", first.getPlacementId());
        assertEquals("fb-b", ((FacebookInterstitialAd) pool.pollAd()).getPlacementId());
        assertEquals("fb-a", ((FacebookInterstitialAd) pool.pollAd()).getPlacementId());
        assertNull(pool.pollAd());

        first.registerViewForInteraction(null);
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ViewGroup page = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(AudienceNetworkActivity.class, shown).setup()
                .get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Race Now", ((TextView) page.getChildAt(1)).getText().toString());
        page.performClick();
        assertEquals(Arrays.asList("click"), events);
    }

    @Test
    public void withNoFillEachLoadReportsItsErrorAndACountPastFiveMeansOne() throws InterruptedException {
        FacebookCacheManager pool = refresh(32, 7);
        assertEquals(1, pool.getAdType());
        assertEquals(0, pool.getPriority());
        assertEquals(Arrays.asList("1001 No fill for fb-a"), events);
    }
}
