/*
 * Updates the settings screen when a color-theme broadcast arrives: it relabels the icon-theme row
 * and stores the color theme's package and app name through SettingData.
 */
package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galaxys9.launcher.R;
import com.s8.launcher.setting.data.SettingData;

final class ColorThemeReceiver extends BroadcastReceiver {
    final LauncherSetting launcherSetting;

    ColorThemeReceiver(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if (intent.getAction().equals("com.s8.launcher.ACTION_COLOR_THEME_SETTING")) {
            this.launcherSetting.pref_icon_theme.setSummary(this.launcherSetting.getString(R.string.android_color_theme));
            // When the extra is set, the base launcher package is written first, before the color
            // theme package below.
            if (intent.getBooleanExtra("EXTRA_PREF_CHANGE", false)) {
                SettingData.setThemePackageName(this.launcherSetting, "com.s8.launcher");
            }
            SettingData.setThemePackageName(this.launcherSetting, "com.s8.launcher.colortheme");
            // Uses the same string resource as the row summary above, so the stored app name and
            // the label match.
            SettingData.setThemeAppName(this.launcherSetting, this.launcherSetting.getString(R.string.android_color_theme));
        }
    }
}
