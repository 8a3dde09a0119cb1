package com.s8.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.duapps.ad.DuNativeAd;
import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.TrackableAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DuAdManagersTest {
    private Context app;

    @Before
    public void reset() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[] {BoostDuAdManager.class, PopupDuAdManager.class, ChargingDuAdManager.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @After
    public void emptyInventory() {
        DuNativeAd.INVENTORY.clear();
    }

    private static TrackableAd ad(String title) {
        return new TrackableAd(new AdData(title, "About " + title, "Install", null, null, "market://details?id=" + title));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachDialogGetsTheSdkAdsOnceLoaded() {
        TrackableAd chef = ad("chef");
        DuNativeAd.INVENTORY.add(chef);
        BoostDuAdManager boost = BoostDuAdManager.getInstance(app);
        PopupDuAdManager popup = PopupDuAdManager.getInstance(app);
        ChargingDuAdManager charging = ChargingDuAdManager.getInstance(app);
        assertNull(boost.getAds()); // loading
        idle();
        for (ArrayList<NativeAdContent> ads : java.util.Arrays.asList(boost.getAds(), popup.getAds(), charging.getAds())) {
            assertEquals(1, ads.size());
            assertEquals("chef", ads.get(0).title);
            assertEquals(5, ads.get(0).type);
            assertSame(chef, ads.get(0).nativeAd);
        }
    }

    @Test
    public void theBoostAdsReloadOnceOlderThanTheIntervalAndAFailureRetriesOnlyWhenDue() {
        DuNativeAd.INVENTORY.add(ad("chef"));
        BoostDuAdManager boost = BoostDuAdManager.getInstance(app);
        idle();
        DuNativeAd.INVENTORY.set(0, ad("racer"));
        assertEquals("chef", boost.getAds().get(0).title); // fresh: no reload
        idle();
        assertEquals("chef", boost.getAds().get(0).title);
        app.getSharedPreferences("charging_version_name", 0).edit()
                .putLong("pref_du_ad_boost_suc_time", System.currentTimeMillis() - 31 * 60000L).commit();
        assertEquals("chef", boost.getAds().get(0).title); // due: handed out, and a reload starts
        assertNull(boost.getAds());
        idle();
        assertEquals("racer", boost.getAds().get(0).title);

        DuNativeAd.INVENTORY.clear();
        app.getSharedPreferences("charging_version_name", 0).edit().putLong("pref_du_ad_boost_suc_time", 0L).commit();
        assertEquals("racer", boost.getAds().get(0).title);
        idle(); // no fill
        assertEquals(2, boost.state);
        app.getSharedPreferences("charging_version_name", 0).edit()
                .putLong("pref_du_ad_boost_suc_time", System.currentTimeMillis()).commit();
        assertNull(boost.getAds());
        assertEquals(2, boost.state); // not due: no new load
    }

    @Test
    public void withTheSdkSwitchedOffNothingLoads() {
        app.getSharedPreferences("charging_version_name", 0).edit().putBoolean("use_du_sdk", false).commit();
        DuNativeAd.INVENTORY.add(ad("chef"));
        BoostDuAdManager boost = BoostDuAdManager.getInstance(app);
        idle();
        assertNull(boost.getAds());
        assertEquals(0, boost.state);
    }
}
