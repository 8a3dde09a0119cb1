package com.galtanix.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.galaxys9.launcher.R;
import com.galtanix.components.LockScreenReceiver;
import com.galtanix.model.ChargeType;

import java.util.Date;

/**
 * Follows the battery broadcast while the charging screen is up and tells its listener the level, the stage of
 * the charge and the texts: the time, and the date with the time to full while charging.
 */
public class ChargingManager {
    private static ChargingManager sInstance;
    private ChargingListener mListener;
    private BroadcastReceiver mReceiver;

    public static synchronized ChargingManager getInstance() {
        if (sInstance == null) {
            sInstance = new ChargingManager();
        }
        return sInstance;
    }

    public void setListener(ChargingListener listener) {
        mListener = listener;
    }

    /** Hears the battery and the minute ticks; the battery's sticky state comes at once. */
    public void register(Context context) {
        mReceiver = new LockScreenReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        context.registerReceiver(mReceiver, filter);
    }

    public void unregister(Context context) {
        if (mReceiver != null) {
            context.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /** Tells the listener the state of a battery broadcast, or of the sticky one when battery is null. */
    public void update(Context context, Intent battery) {
        if (battery == null) {
            battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
        if (mListener == null || battery == null) {
            return;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / Math.max(1, battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
        ChargeType type = ChargeType.of(battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0),
                battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0), level);
        long now = System.currentTimeMillis();
        String date = DateUtils.formatDateTime(context, now, DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_NO_YEAR);
        long remaining = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && type != ChargeType.STOP && type != ChargeType.FULL) {
            remaining = ((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE)).computeChargeTimeRemaining();
        }
        mListener.setProgress(level);
        mListener.setChargingState(type);
        mListener.setTexts(DateFormat.getTimeFormat(context).format(new Date(now)), subtitle(context, date, remaining));
    }

    /** The date, and the time to full in whole minutes rounded up when it is known (remaining > 0 ms). */
    static String subtitle(Context context, String date, long remaining) {
        if (remaining <= 0) {
            return date;
        }
        long minutes = (remaining + 59999) / 60000;
        return minutes < 60 ? context.getString(R.string.charging_full_in_minutes, date, minutes)
                : context.getString(R.string.charging_full_in_hours, date, minutes / 60, minutes % 60);
    }
}
