package com.s8.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvetec.activities.CleanJunkActivity;
import com.facebook.ads.ad;
import com.facebook.ads.au;
import com.galaxys9.launcher.R;
import com.galtanix.ads.BoosterAdManager;
import com.galtanix.views.FacebookAdRecommendView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClearAdDialogActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The shared ad managers start empty, whatever other tests loaded into them. */
    @Before
    public void resetManagers() throws Exception {
        for (Class<?> c : new Class<?>[] {com.lib.facebookad.FacebookAdManager.class, com.s8.ad.ProPopupAdManager.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @After
    public void emptyInventory() {
        au.INVENTORY.clear();
    }

    @Test
    public void theBoostDialogShowsTheLoadedAdWithoutACoverAndLeadsToTheJunkClean() {
        au.INVENTORY.add(new ad("Cleaner Pro", "Cleans more", "Install", "file:/nonexistent/icon.png", null,
                "market://details?id=cleaner.pro"));
        BoosterAdManager.setPlacementId("boost");
        BoosterAdManager.getInstance(app).preload();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(app, ClearAdDialogActivity.class).putExtra("message", "Release memory 120MB");
        ClearAdDialogActivity dialog = Robolectric.buildActivity(ClearAdDialogActivity.class, intent).setup().get();
        ViewGroup container = (ViewGroup) dialog.findViewById(R.id.container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof FacebookAdRecommendView);
        container.getChildAt(0).findViewById(com.example.charginscreen.R.id.l).performClick();
        assertEquals("market://details?id=cleaner.pro", shadowOf(dialog).getNextStartedActivity().getDataString());
        assertEquals(View.GONE, dialog.findViewById(R.id.more_boost).getVisibility());
        assertEquals("Release memory 120MB", ((TextView) dialog.findViewById(R.id.clean_circle_message)).getText().toString());
        dialog.findViewById(R.id.goto_clear).performClick();
        assertEquals(new ComponentName(app, CleanJunkActivity.class), shadowOf(dialog).getNextStartedActivity().getComponent());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aPopupWithNoAdClosesAtOnce() {
        ClearAdDialogActivity.startPopupAd(app, "setting");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ClearAdDialogActivity dialog = Robolectric.buildActivity(ClearAdDialogActivity.class, intent).setup().get();
        assertTrue(dialog.isFinishing());
    }
}
