package com.galtanix.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.BatteryManager;

import com.galtanix.model.ChargeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChargingManagerTest {
    @Test
    public void stagesFollowPlugStatusAndLevelAndTimeToFullRoundsUpToMinutes() {
        int charging = BatteryManager.BATTERY_STATUS_CHARGING;
        assertEquals(ChargeType.STOP, ChargeType.of(charging, 0, 50));
        assertEquals(ChargeType.SPEED, ChargeType.of(charging, BatteryManager.BATTERY_PLUGGED_USB, 79));
        assertEquals(ChargeType.CONTINUOUS, ChargeType.of(charging, BatteryManager.BATTERY_PLUGGED_USB, 80));
        assertEquals(ChargeType.TRICKLE, ChargeType.of(charging, BatteryManager.BATTERY_PLUGGED_USB, 100));
        assertEquals(ChargeType.FULL, ChargeType.of(BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC, 100));

        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Mon", ChargingManager.subtitle(context, "Mon", -1));
        assertEquals("Mon · full in 1 min", ChargingManager.subtitle(context, "Mon", 1000));
        assertEquals("Mon · full in 59 min", ChargingManager.subtitle(context, "Mon", 59 * 60000));
        assertEquals("Mon · full in 1 h 1 min", ChargingManager.subtitle(context, "Mon", 60 * 60000 + 1));
    }
}
