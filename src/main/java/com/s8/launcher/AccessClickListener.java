/*
 * Handles a click on a settings row by logging it through LauncherSetting and then opening the
 * backup dialog on that same settings activity.
 */
package com.s8.launcher;

import android.preference.Preference;

final class AccessClickListener implements Preference.OnPreferenceClickListener{
    final LauncherSetting launcherSetting;

    AccessClickListener(LauncherSetting accesslauncherSetting) {
        this.launcherSetting = accesslauncherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showBackupDialog(this.launcherSetting, this.launcherSetting);
        // Returning false leaves the click unconsumed, so the preference's default click handling
        // still runs.
        return false;
    }
}
