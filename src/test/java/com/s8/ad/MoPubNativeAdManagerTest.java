package com.s8.ad;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoPubNativeAdManagerTest {
    private Context app;

    @Before
    public void reset() throws Exception {
        app = RuntimeEnvironment.getApplication();
        java.lang.reflect.Field f = MoPubNativeAdManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void emptyInventory() {
        MoPubNative.INVENTORY.clear();
    }

    private static NativeAd ad(String title) {
        return new NativeAd(title, "About " + title, null, null, "Install", "market://details?id=" + title);
    }

    @Test
    public void withoutAnAdUnitNothingIsRequested() {
        MoPubNative.INVENTORY.add(ad("chef"));
        MoPubNativeAdManager manager = MoPubNativeAdManager.getInstance(app);
        assertNull(manager.getNativeAd());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.getNativeAd());
    }

    @Test
    public void aShownAdIsEndedAndTheNextOneRequested() {
        app.getSharedPreferences("charging_version_name", 0).edit().putString("mopub_boost_id", "boost_unit").commit();
        NativeAd chef = ad("chef");
        NativeAd racer = ad("racer");
        MoPubNativeAdManager manager = MoPubNativeAdManager.getInstance(app);
        assertNull(manager.getNativeAd());
        shadowOf(Looper.getMainLooper()).idle(); // no fill
        MoPubNative.INVENTORY.add(chef);
        MoPubNative.INVENTORY.add(racer);
        assertNull(manager.getNativeAd()); // asks again
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(chef, manager.getNativeAd());
        manager.reportShow("boost");
        manager.destroy(app);
        assertNull(manager.getNativeAd());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(racer, manager.getNativeAd());
    }
}
