package com.s8.launcher;

import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.s8.http.EventLogger;

/** The launcher's settings screen; the setting screens report their changes through it. */
public class LauncherSetting extends PreferenceActivity {
    public static void GAOnPreferenceChange(Preference preference, Object newValue) {
        EventLogger.logEvent(preference.getContext(), "PreferenceChange", preference.getKey() + ":" + newValue);
    }
}
