package com.lib.ch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChargingVersionServiceTest {
    private final Context c = RuntimeEnvironment.getApplication();

    @Test
    public void defaultsAndTimeRules() {
        assertEquals("0", ChargingVersionService.getFacebookAdUnite(c));
        assertEquals("", ChargingVersionService.getMopubBoostId(c));
        assertTrue(ChargingVersionService.isMatchServicePkg(c));
        ChargingVersionService.sp(c).edit().putString("service_pkg", "other.pkg").apply();
        assertFalse(ChargingVersionService.isMatchServicePkg(c));
        // A desktop ad waits getDesktopAdNewVHour hours after the last one
        assertTrue(ChargingVersionService.shouldAddDesktopAd(c));
        ChargingVersionService.saveAddDesktopAdTime(c);
        assertFalse(ChargingVersionService.shouldAddDesktopAd(c));
        ChargingVersionService.sp(c).edit().putInt("desktop_ad_new_v_hour", 0).apply();
        assertTrue(ChargingVersionService.shouldAddDesktopAd(c));
        // Charging ads wait an hour after installation and the reload interval after the last one
        shadowOf(c.getPackageManager()).getInternalMutablePackageInfo(c.getPackageName()).firstInstallTime = System.currentTimeMillis() - 30 * 60000L;
        assertFalse(ChargingVersionService.shouldShowAd(c, "ad_charging_afthour_0100"));
        assertEquals(0, ChargingVersionService.getLauncherCreate(c));
        assertTrue(ChargingVersionService.shouldChargingShowAd(c));
        ChargingVersionService.saveLastShowChargingTime(c);
        assertFalse(ChargingVersionService.shouldChargingShowAd(c));
    }
}
