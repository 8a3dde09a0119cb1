/*
 * Pushes a Profile onto the device, changing brightness, screen timeout, ringer mode, Wi-Fi,
 * Bluetooth, account auto-sync and haptic feedback in that order, and stores a profile's values in
 * SharedPreferences. Brightness and timeout are skipped when the profile leaves them null, while
 * the remaining settings are applied on every call. The Settings.System writes depend on the
 * permissions that SystemSettings.requestPermissions prompts for.
 */
package com.calvetec.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.calvetec.model.BrightnessLevel;
import com.calvetec.model.Profile;

public final class ProfileManager {
    public static void applyProfile(Context ctx, Profile profile) {
        // A null profile changes nothing.
        if (profile == null) {
            return;
        }

        if(profile.getBrightness() != null) {
            if (profile.getBrightness() == BrightnessLevel.AUTO) {
                SystemSettings.setAutoBrightness(ctx, true);
            } else {
                // Maps a 0-100 level onto the 0-255 system range with truncation: 50 gives 127.5,
                // stored as 127.
                int brightness = (int) ((profile.getBrightness().getLevel() / 100f) * 255);
                Settings.System.putInt(ctx.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, brightness);
                SystemSettings.setAutoBrightness(ctx, false);
            }
        }

        if(profile.getTimeout() != null) {
            // The long value is narrowed to int, so values beyond the int range wrap; a failure
            // writing it is only logged.
            int timeout = (int) profile.getTimeout().getValue();
            try {
                Settings.System.putInt(ctx.getContentResolver(),
                        Settings.System.SCREEN_OFF_TIMEOUT,timeout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        boolean isVibrate = profile.isVibrate();
        AudioManager audioService =(AudioManager)
                ctx.getSystemService(Context.AUDIO_SERVICE);
        // Only vibrate or silent is chosen here; the normal ringer mode is never set.
        if (isVibrate) {
            audioService.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        } else {
            audioService.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        }

        boolean wifiOn = profile.isWifiOn();
        WifiManager wifiManager = (WifiManager)
                ctx.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            wifiManager.setWifiEnabled(wifiOn);
        }

        boolean btOn = profile.isBluetoothOn();
        BluetoothAdapter mAdapter;
        // Below API 18 the default adapter is used, and from API 18 on the adapter comes from
        // BluetoothManager. A device without Bluetooth yields a null adapter and is left alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mAdapter = BluetoothAdapter.getDefaultAdapter();
        } else {
            final BluetoothManager bluetoothManager = (BluetoothManager)
                    ctx.getSystemService(Context.BLUETOOTH_SERVICE);
            mAdapter = bluetoothManager.getAdapter();
        }
        if (mAdapter != null) {

            if(btOn) {
                mAdapter.enable();
            } else {
                mAdapter.disable();
            }

        }
        ContentResolver.setMasterSyncAutomatically(profile.isSyncOn());

        boolean isHapticFeedback = profile.isHapticFeedbackOn();
        Settings.System.putInt(ctx.getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, SystemUtils.booleanToInt(isHapticFeedback));
    }

    /**
     * Writes each value under its own key and commits after every put. Brightness and timeout are
     * dereferenced without null checks, so a profile lacking them throws here, unlike in
     * applyProfile.
     */
    public static void saveProfile(Profile profile, SharedPreferences.Editor edit) {
        edit.putInt("screen_brightness", profile.getBrightness().getLevel()).commit();
        edit.putLong("screen_timeout", profile.getTimeout().getValue()).commit();
        edit.putBoolean("is_vibrate", profile.isVibrate()).commit();
        edit.putBoolean("is_wifi_on", profile.isWifiOn()).commit();
        edit.putBoolean("is_bluetooth_on", profile.isBluetoothOn()).commit();
        edit.putBoolean("is_sync_on", profile.isSyncOn()).commit();
        edit.putBoolean("is_haptic_feedback_on", profile.isHapticFeedbackOn()).commit();
    }
}
