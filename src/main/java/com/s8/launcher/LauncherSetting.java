package com.s8.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.Preference;
import android.provider.Settings;

import com.s8.http.EventLogger;

/** The launcher's settings screen is not in this build; this holds only the helpers that other screens call. */
public class LauncherSetting {
    /** Opens the system's choice of home app, where the user can make this launcher the default one. */
    public static void makeDefaultLauncherPre(Context context) {
        Intent intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new Intent(Settings.ACTION_HOME_SETTINGS)
                : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The setting screens report their changes here. */
    public static void GAOnPreferenceChange(Preference preference, Object newValue) {
        EventLogger.logEvent(preference.getContext(), "PreferenceChange", preference.getKey() + ":" + newValue);
    }

    /** A prime feature was used. */
    public static void GAOnPrimeFeatureEnable(String screen, String feature, Context context) {
        EventLogger.logEvent(context, "PrimeFeature", screen + ":" + feature);
    }
}
