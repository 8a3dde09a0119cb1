/*
 * Handles messages for the icon-theme row: what 0 shows a theme's icon as the row's widget, what 1
 * starts searchGOLauncherTheme with the application context. Messages run on the looper of the
 * thread that created the handler.
 */
package com.s8.launcher;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.launcher.theme.ThemeIcon;

final class ThemeIconHandler extends Handler {
    final LauncherSetting launcherSetting;

    ThemeIconHandler(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final void handleMessage(Message message) {
        // Any other what value is ignored.
        switch (message.what) {
           case 0:
                // For what 0, obj must be a ThemeIcon or the cast throws.
                ThemeIcon themeIcon = (ThemeIcon) message.obj;
                ImageView imageView = new ImageView(this.launcherSetting);
                imageView.setImageDrawable(themeIcon.getIcon());
                this.launcherSetting.pref_icon_theme.setWidgetLayout(imageView);
                break;
            case 1:
                LauncherSetting.searchGOLauncherTheme(LauncherApplication.getContext(), "com.gau.go.launcherex.theme");
                break;
        }
    }
}
