/*
 * Intercepts turning on the hide-notification-bar box: it shows a notices dialog and unchecks the
 * box again at once.
 */
package com.s8.launcher;

import android.preference.Preference;

final class NotificationBarClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    NotificationBarClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if (this.launcherSetting.pref_desktop_hide_notification_bar.isChecked()) {
            LauncherSetting.showNoticesDialog(this.launcherSetting, this.launcherSetting.pref_desktop_hide_notification_bar);
            // Reset right after the dialog opens, so a click alone never leaves the box checked.
            this.launcherSetting.pref_desktop_hide_notification_bar.setChecked(false);
        }
        return false;
    }
}
