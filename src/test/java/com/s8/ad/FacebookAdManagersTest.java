package com.s8.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.facebook.ads.ad;
import com.facebook.ads.au;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdManagersTest {
    private Context app;
    private SharedPreferences prefs;

    @Before
    public void reset() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("charging_version_name", 0);
        for (Class<?> c : new Class<?>[] {ProPopupAdManager.class, ChargingPopupAd.class, LotteryAdManager.class, RecentAdManager.class,
                BannerFbAdManager.class, com.lib.facebookad.FacebookAdManager.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        BannerFbAdManager.state = BannerAdState.IDLE;
        for (int i = 0; i < 5; i++) {
            au.INVENTORY.add(new ad("App " + i, "About app " + i, "Install", null));
        }
    }

    @After
    public void emptyInventory() {
        au.INVENTORY.clear();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theProPopupLoadsWhenAskedAndRefreshesOnceExpired() {
        prefs.edit().putString("fb_pro_popup_pid", "pro").commit();
        ProPopupAdManager popup = ProPopupAdManager.getInstance(app);
        assertNull(popup.getAd(app, true));
        idle();
        au loaded = popup.getAd(app, true);
        assertEquals(2, loaded.b());
        assertSame(loaded, popup.getAd(app, true)); // fresh
        prefs.edit().putLong("pref_fb_ad_pro_popup_suc_time", System.currentTimeMillis() - 31 * 60000L).commit();
        assertSame(loaded, popup.getAd(app, true)); // expired: still handed out while the next loads
        assertNull(popup.getAd(app, true));
        idle();
        assertNotSame(loaded, popup.getAd(app, true));
    }

    @Test
    public void eachPageLoadsItsOwnPlacementAndNoneWithoutOne() {
        prefs.edit().putString("fb_charging_popup_pid", "-1").putString("fb_lottery_pid", "lottery").commit();
        ChargingPopupAd charging = ChargingPopupAd.getInstance(app);
        LotteryAdManager lottery = LotteryAdManager.getInstance(app); // loads at once
        assertNull(charging.getAd(app));
        idle();
        assertNull(charging.getAd(app));
        assertEquals(ChargingPopupAdState.IDLE, charging.state);
        assertEquals(4, lottery.getAd(app).b());
    }

    @Test
    public void recentAppsGetAnAdInPortraitOnly() {
        prefs.edit().putString("fb_recent_pid", "recent").commit();
        assertNull(RecentAdManager.getRecentAd(app)); // the first request goes out
        idle();
        assertEquals("App 0", RecentAdManager.getRecentAd(app).g());
        RuntimeEnvironment.setQualifiers("+land");
        assertNull(RecentAdManager.getRecentAd(app));
    }

    @Test
    public void theDrawerBannerIsHandedOutOnceLoaded() {
        prefs.edit().putString("fb_drawer_banner_pid", "banner").commit();
        BannerFbAdManager banner = BannerFbAdManager.getInstance(app); // loads at once
        assertNull(banner.getBannerAd(app));
        idle();
        assertEquals(2, banner.getBannerAd(app).b());
    }
}
