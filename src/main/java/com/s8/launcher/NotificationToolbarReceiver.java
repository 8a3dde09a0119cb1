/*
 * On each broadcast it receives, sets the notification-toolbar checkbox to the value stored in
 * SettingData, so the row matches a change made elsewhere.
 */
package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.s8.launcher.setting.data.SettingData;

final class NotificationToolbarReceiver extends BroadcastReceiver {
    final LauncherSetting launcherSetting;

    NotificationToolbarReceiver(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The field can be null, and then the update is skipped.
        if (this.launcherSetting.pref_enable_notification_toolbar != null) {
            this.launcherSetting.pref_enable_notification_toolbar.setChecked(SettingData.getCommonEnableNotificationToolbar(this.launcherSetting.getApplicationContext()));
        }
    }
}
