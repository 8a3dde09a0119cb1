package com.galtanix.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.batmobi.Ad;
import com.batmobi.BatmobiLib;
import com.example.charginscreen.R;
import com.galtanix.manager.AdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockScreenViewTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
    }

    @After
    public void tearDown() throws Exception {
        AdManager.getInstance(app).notifyStopped();
        shadowOf(Looper.getMainLooper()).idle();
        java.lang.reflect.Field instance = AdManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        BatmobiLib.INVENTORY.clear();
    }

    private void battery(int level, int status) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Plugs in with the screen off and returns the charging screen that came up, if one did. */
    private LockScreenView plugIn() {
        battery(42, BatteryManager.BATTERY_STATUS_CHARGING);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return windowViews().isEmpty() ? null : (LockScreenView) windowViews().get(0);
    }

    private List<View> windowViews() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void chargingWithTheScreenOffShowsTheLevelAndTheStageUntilSwipedAway() {
        shadowOf(app.getSystemService(BatteryManager.class)).setChargeTimeRemaining(65 * 60000L);
        LockScreenView screen = plugIn();
        assertEquals("42%", text(screen, R.id.w));
        assertTrue(text(screen, R.id.B).endsWith("full in 1 h 5 min"));
        HeaderHolder header = screen.adapter.getHeaderHolder();
        assertFalse(header.mainCharging.isSelected());

        battery(85, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("85%", text(screen, R.id.w));
        assertTrue(header.mainCharging.isSelected());
        assertFalse(header.leftCharging.isSelected());

        screen.onStateChanged();
        assertTrue(windowViews().isEmpty());
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void aSlideToTheRightLowOnTheScreenUnlocks() {
        LockScreenView screen = plugIn();
        float y = screen.getHeight() * 0.9f;
        touch(screen, MotionEvent.ACTION_DOWN, 20, y);
        for (int x = 60; x <= screen.getWidth() / 2; x += 40) {
            touch(screen, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(screen, MotionEvent.ACTION_UP, screen.getWidth() / 2, y);
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 20 && !windowViews().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.draw(new Canvas(frame)); // as the display's frames would, which runs the slide away
        }
        assertTrue(windowViews().isEmpty());
    }

    @Test
    public void pluggingInAtNinetyPercentShowsItsStageOnceTheStagesAreThere() {
        battery(90, BatteryManager.BATTERY_STATUS_CHARGING);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // here the state came before the stage row was laid out
        HeaderHolder header = ((LockScreenView) windowViews().get(0)).adapter.getHeaderHolder();
        assertTrue(header.mainCharging.isSelected());
        assertFalse(header.leftCharging.isSelected());
    }

    @Test
    public void aBatmobiAdOfTheInventoryShowsAndItsClickOpensItElseNoAd() {
        app.getSharedPreferences("charging_version_name", 0).edit().putString("bat_charging_pid", "pid").commit();
        AdManager.adCounter = 1;
        BatmobiLib.INVENTORY.add(new Ad("Game", "com.game", null, "http://127.0.0.1/click", 7));
        LockScreenView screen = plugIn();
        FacebookAdRecommendView adView = screen.facebookAdView;
        assertEquals("Game", text(adView, R.id.l));
        assertTrue(screen.adapter.hasContentView());
        adView.performClick();
        assertEquals("http://127.0.0.1/click", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(windowViews().isEmpty());

        BatmobiLib.INVENTORY.clear();
        AdManager.adCounter = 1;
        screen = plugIn();
        assertNull(screen.facebookAdView);
        assertFalse(screen.adapter.hasContentView());
    }

    @Test
    public void anOfferShowsAndItsClickOpensItsTrackLinkAndTheMenuTurnsAdsOff() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("mobi_offers", "[{\"pkg_name\":\"com.offer\","
                + "\"app_name\":\"Offer\",\"track_link\":\"http://127.0.0.1/t?c=9\",\"camp_id\":9}]").commit();
        AdManager.adCounter = 2;
        LockScreenView screen = plugIn();
        View offer = (View) screen.findViewById(R.id.H).getParent();
        assertEquals("Offer", text(offer, R.id.H));
        offer.performClick();
        assertEquals("http://127.0.0.1/t?c=9&pid=mcharging", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(windowViews().isEmpty());

        AdManager.adCounter = 2;
        screen = plugIn();
        screen.findViewById(R.id.x).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        LockScreenView restarted = (LockScreenView) windowViews().get(0);
        assertTrue(restarted != screen && windowViews().size() == 1);
        assertFalse(restarted.adapter.hasContentView());
    }
}
