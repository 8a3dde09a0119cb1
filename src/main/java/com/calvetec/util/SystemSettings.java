/*
 * Reads and writes system display settings through Settings.System and prompts the user for the
 * permissions that changing them needs. Each getter returns 0 or false and logs the exception when
 * the setting cannot be read.
 */
package com.calvetec.util;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.calvetec.battery.R;

public final class SystemSettings {
	
	public static int getScreenBrightness(Context ctx) {
		// Converts the 0-255 system value to a 0-100 percentage with integer division: 127 gives
		// 12700 / 255 = 49, so a level of 50 saved through ProfileManager reads back as 49.
		int brightness = 0;
		try {
			brightness = Settings.System.getInt(ctx.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS) * 100 / 255;
		} catch (Exception e) {
            e.printStackTrace();
		}
		return brightness;
	}

	public static void setAutoBrightness(Context ctx, boolean auto) {
		if(auto) {
			Settings.System.putInt(ctx.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		} else {
			Settings.System.putInt(ctx.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		}
	}
	
	public static boolean isAutoBrightness(Context ctx) {
		boolean isAutoBrightness = false;
		try {
			isAutoBrightness = Settings.System.getInt(ctx.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == 
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Exception e) {
            e.printStackTrace();
		}

		return isAutoBrightness;
	}

	/**
	 * Returns the raw system value without conversion.
	 */
	public static int getScreenTimeout(Context ctx) {
		int timeout = 0;
		try {
			timeout = Settings.System.getInt(ctx.getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (Exception e) {
            e.printStackTrace();
		}
		return timeout;
	}
	
	public static boolean isHapticFeedbackEnabled(Context ctx) {
		boolean isHapticFeedbackEnabled = false;
		try {
			isHapticFeedbackEnabled = Settings.System.getInt(ctx.getContentResolver(), 
					Settings.System.HAPTIC_FEEDBACK_ENABLED) != 0;
		} catch (Exception e) {
            e.printStackTrace();
		}
		
		return isHapticFeedbackEnabled;
	}
	
	/**
	 * Shows at most one dialog per call and returns true only when one was shown. Write-settings
	 * access is checked first, on API 23 and later. Notification policy access is checked only
	 * when write access is already granted or the version is older, and only on API 24 and later.
	 * Each dialog's button opens the matching settings screen through its listener.
	 */
	public static boolean requestPermissions(Context ctx){
		boolean requested = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				&& (!Settings.System.canWrite(ctx))) {
			requested = true;
			builder.setMessage(R.string.write_settings_permission)
			.setPositiveButton(R.string.go_to_settings, new WriteSettingsListener(ctx))
			.show();
		} else {
			NotificationManager mNotificationManager = 
					(NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			
			boolean hasPermission = true;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
					&& !mNotificationManager.isNotificationPolicyAccessGranted()) {
				hasPermission = false;
			}
			
			if (!hasPermission) {
				requested = true;
				builder.setMessage(R.string.notification_policy_permission)
				.setPositiveButton(R.string.go_to_settings, new NotificationPolicyListener(ctx))
				.show();
			}
		}
		return requested;
	}
}
