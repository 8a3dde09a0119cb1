/*
 * Opens the system page that lists notification listener access, then closes the dialog that
 * offered it.
 */
package com.s8.launcher;

import android.content.Intent;
import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;

final class NotificationSettingsClickListener implements View.OnClickListener {
    final MaterialDialog dialog;
    final LauncherSetting launcherSetting;

    NotificationSettingsClickListener(LauncherSetting launcherSetting, MaterialDialog materialDialog) {
        this.launcherSetting = launcherSetting;
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        // FLAG_ACTIVITY_NEW_TASK starts the settings page as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.launcherSetting.startActivity(intent);
        this.dialog.dismiss();
    }
}
