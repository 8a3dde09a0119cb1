package com.galtanix.model;

import android.os.BatteryManager;

/** The stage of a charge: fast up to 80%, continuous up to 100%, then trickle until the battery reports full. */
public enum ChargeType {
    SPEED, CONTINUOUS, TRICKLE, FULL, STOP;

    /** The stage for a battery broadcast's status, plug and level (percent). */
    public static ChargeType of(int status, int plugged, int level) {
        if (plugged == 0) {
            return STOP;
        }
        if (status == BatteryManager.BATTERY_STATUS_FULL) {
            return FULL;
        }
        return level < 80 ? SPEED : level < 100 ? CONTINUOUS : TRICKLE;
    }
}
