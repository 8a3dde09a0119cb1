/*
 * Logs a click on the row and opens the restore-defaults dialog on the settings activity.
 */
package com.s8.launcher;

import android.preference.Preference;

final class SettingsAccessClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    SettingsAccessClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showRestoreDefaultsDialog(this.launcherSetting);
        // false leaves default click handling in place.
        return false;
    }
}
