/*
 * When the show-notification box gets checked but the app's notification listener service is not
 * enabled, explains this in a dialog and unchecks the box. On newer systems the dialog offers to
 * open the system page where access can be granted.
 */
package com.s8.launcher;

import android.preference.Preference;

import com.galaxys9.launcher.R;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.util.SystemUIUtils;

final class NotificationListenerClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    NotificationListenerClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if (this.launcherSetting.pref_desktop_show_notification.isChecked()) {
            if (!SystemUIUtils.isNotificationListenerServiceEnabled(this.launcherSetting)) {
                LauncherSetting launcherSetting = this.launcherSetting;
                LauncherSetting launcherSetting2 = this.launcherSetting;
                MaterialDialog materialDialog = new MaterialDialog(launcherSetting2);
                materialDialog.setTitle(R.string.pref_desktop_show_notification_title).setMessage(R.string.pref_desktop_show_notification_content);
                // Notification listener access exists from Android 4.3; older systems get only an
                // unavailable message and an OK button, and that setMessage replaces the one set
                // above.
                if (Utilities.ATLEAST_JB_MR2) {
                    materialDialog.setPositiveButton(R.string.yes, new NotificationSettingsClickListener(launcherSetting, materialDialog)).setNegativeButton(R.string.no, null).show();
                } else {
                    materialDialog.setMessage(R.string.notify_unavailable).setNegativeButton(R.string.ok, null).show();
                }
                // Unchecked in both cases, so the box stays on only once the service is enabled
                // and the user checks it again.
                this.launcherSetting.pref_desktop_show_notification.setChecked(false);
            }
        }
        return false;
    }
}
