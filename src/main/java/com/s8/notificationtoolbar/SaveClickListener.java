/*
 * Saves the chosen slots and closes the screen. It joins the value stored for each of the five
 * slot keys in a fixed order, each followed by ";". That is the string buildItems later splits, so
 * the order here sets which slot each choice fills.
 */
package com.s8.notificationtoolbar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.s8.launcher.LauncherService;
import com.s8.launcher.setting.data.SettingData;

final class SaveClickListener implements View.OnClickListener {
    final NotificationToolbarMoreActivity activity;

    SaveClickListener(NotificationToolbarMoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        StringBuffer buffer=new StringBuffer(); 
        buffer.append(this.activity.toolbarTags.get(NotificationToolbarMoreActivity.TAB_ALL_APPS_TAG)).append(";");
        buffer.append(this.activity.toolbarTags.get(NotificationToolbarMoreActivity.TAB_WIFI_TAG)).append(";");
        buffer.append(this.activity.toolbarTags.get(NotificationToolbarMoreActivity.TAB_DATA_TAG)).append(";");
        buffer.append(this.activity.toolbarTags.get(NotificationToolbarMoreActivity.TAB_TORCH_TAG)).append(";");
        buffer.append(this.activity.toolbarTags.get(NotificationToolbarMoreActivity.TAB_BOOST_TAG)).append(";");
        // A missing key would append the text "null", which buildItems cannot resolve and so
        // skips.
        SettingData.setNotificationToolbarMore(this.activity.context, buffer.toString());

        // The service is sent operation 100 only when the toolbar is enabled; a disabled toolbar
        // is just saved.
        if (SettingData.getCommonEnableNotificationToolbar(this.activity.context)) {
            this.activity.startService(LauncherService.toolbarIntent(this.activity, 100));
        }

        ((Activity)this.activity.context).finish();
    }
}
