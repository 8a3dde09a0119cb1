/*
 * When a click leaves the lock-desktop checkbox checked, stores false for the desktop-unlock
 * setting.
 */
package com.s8.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.s8.launcher.setting.data.SettingData;

final class LockDesktopClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;
    final CheckBoxPreference lockDesktopPref;

    LockDesktopClickListener(LauncherSetting launcherSetting, CheckBoxPreference checkBoxPreference) {
        this.launcherSetting = launcherSetting;
        this.lockDesktopPref = checkBoxPreference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // A checkbox toggles itself before its click listener runs, so this is the new state;
        // unchecking writes nothing here.
        if (this.lockDesktopPref.isChecked()) {
            SettingData.setDesktopUnLockDesktop(this.launcherSetting, false);
        }
        return false;
    }
}
