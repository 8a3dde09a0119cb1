/*
 * Logs the click, sets the flag to show the teaching view and closes the settings activity right
 * away.
 */
package com.s8.launcher;

import android.preference.Preference;

import com.s8.launcher.setting.data.SettingData;

final class TeachingViewClickListener implements Preference.OnPreferenceClickListener{
    final LauncherSetting launcherSetting;

    TeachingViewClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        SettingData.setIsShowTeachingView(this.launcherSetting, true);
        // The flag is written before finish, so it is already stored when the activity closes.
        this.launcherSetting.finish();
        return false;
    }
}
