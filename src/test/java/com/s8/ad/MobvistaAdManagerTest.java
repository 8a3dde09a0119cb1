package com.s8.ad;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MobvistaAdManagerTest {
    @After
    public void emptyInventory() {
        MvNativeHandler.INVENTORY.clear();
    }

    private static Campaign campaign(String name) {
        return new Campaign(name, "About " + name, "Install", null, null, "market://details?id=" + name);
    }

    @Test
    public void eachCampaignIsHandedOutOnceAndTakingTheLastLoadsAgain() {
        Context app = RuntimeEnvironment.getApplication();
        Campaign chef = campaign("chef");
        Campaign racer = campaign("racer");
        MobvistaAdManager manager = new MobvistaAdManager(app, "boost");
        assertNull(manager.getCampaign(app)); // loading, with nothing to load
        shadowOf(Looper.getMainLooper()).idle();
        MvNativeHandler.INVENTORY.add(chef);
        MvNativeHandler.INVENTORY.add(racer);
        assertNull(manager.getCampaign(app)); // no fill: loads again
        shadowOf(Looper.getMainLooper()).idle();
        MvNativeHandler.INVENTORY.remove(chef);
        assertSame(chef, manager.getCampaign(app));
        assertSame(racer, manager.getCampaign(app)); // the last: a load starts
        assertNull(manager.getCampaign(app));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(racer, manager.getCampaign(app));
    }

    @Test
    public void campaignsOlderThanTheIntervalAreDropped() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("charging_version_name", 0).edit().putInt("fb_ad_intermit", 0).commit();
        MvNativeHandler.INVENTORY.add(campaign("chef"));
        MobvistaAdManager manager = BoostMobvistaAdManager.getInstance(app);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(5);
        assertNull(manager.getCampaign(app));
    }
}
