/*
 * Logs a click on the transparent-status-bar row through LauncherSetting, returning false so
 * default click handling still runs.
 */
package com.s8.launcher;

import android.preference.Preference;

final class TransparentStatusBarClickListener implements  Preference.OnPreferenceClickListener{
    final LauncherSetting launcherSetting;

    TransparentStatusBarClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        this.launcherSetting.pref_desktop_transparent_status_bar_clone.isChecked();
        return false;
    }
}
