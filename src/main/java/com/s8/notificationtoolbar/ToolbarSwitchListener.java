/*
 * Reacts to the toolbar on/off switch. It asks the service for operation 100 when checked or 101
 * when unchecked, saves the flag in SettingData, and broadcasts ACTION_ENABLE_CHANGE so that other
 * parts can react.
 */
package com.s8.notificationtoolbar;

import android.content.Intent;
import android.widget.CompoundButton;

import com.s8.launcher.LauncherService;
import com.s8.launcher.setting.data.SettingData;

final class ToolbarSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationToolbarMoreActivity activity;

    ToolbarSwitchListener(NotificationToolbarMoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if(isChecked) {
            this.activity.startService(LauncherService.toolbarIntent(this.activity, 100));
        } else {
            this.activity.startService(LauncherService.toolbarIntent(this.activity, 101));
        }

        SettingData.setCommonEnableNotificationToolbar(this.activity.context, isChecked);
        this.activity.sendBroadcast(new Intent(NotificationToolbarMoreActivity.ACTION_ENABLE_CHANGE));
    }
}
