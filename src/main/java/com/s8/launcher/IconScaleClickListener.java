/*
 * Logs a click on the icon-scale row and opens the scale dialog, passing the activity and its
 * icon-scale preference so the dialog works on that row.
 */
package com.s8.launcher;

import android.preference.Preference;

final class IconScaleClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    IconScaleClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showIconScaleDialog(this.launcherSetting, this.launcherSetting, this.launcherSetting.pref_desktop_icon_scale);
        return false;
    }
}
