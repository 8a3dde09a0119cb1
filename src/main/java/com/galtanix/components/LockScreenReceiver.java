package com.galtanix.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.galtanix.core.ChargingManager;
import com.galtanix.manager.AdManager;

/**
 * Shows the charging screen when charging starts with the screen off; passes the battery broadcast and the
 * minute ticks on to ChargingManager.
 */
public class LockScreenReceiver extends BroadcastReceiver {

    /** Hands the action to a receiver at once, as its broadcast would. */
    public static void sendAction(Context context, String action) {
        new LockScreenReceiver().onReceive(context, new Intent(action));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            if (!((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
                AdManager.getInstance(context).notifyStarted();
            }
        } else {
            ChargingManager.getInstance().update(context, Intent.ACTION_BATTERY_CHANGED.equals(action) ? intent : null);
        }
    }
}
