package com.lib.facebookad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.facebook.ads.ad;
import com.facebook.ads.au;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdManagerTest {
    @Test
    public void aLoadFillsFromInventoryAndTellsTheLockScreenWithoutItFails() {
        Application app = RuntimeEnvironment.getApplication();
        FacebookAdManager.setPlacementId("charging_pid");
        FacebookAdManager manager = FacebookAdManager.getInstance(app);
        try {
            assertNull(manager.getLoadedAd());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
            assertEquals(0, manager.getAdList().b());

            ad fbAd = new ad("Title", "Body", "Install", null);
            au.INVENTORY.add(fbAd);
            assertNull(manager.getCachedAd()); // the failed load is retried
            shadowOf(Looper.getMainLooper()).idle();
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            assertEquals(app.getPackageName() + ".UPDATE_FACEBOOK_AD.ACTION", sent.get(0).getAction());
            assertEquals(fbAd, manager.getLoadedAd().c());
            assertTrue(fbAd.d());
        } finally {
            au.INVENTORY.clear();
        }
    }
}
