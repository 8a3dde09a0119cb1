/*
 * Copies the search-bar checkbox state into SettingData each time the box is clicked.
 */
package com.s8.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.s8.launcher.setting.data.SettingData;

final class SearchBarClickListener implements Preference.OnPreferenceClickListener {
    final CheckBoxPreference searchBarPref;
    final LauncherSetting launcherSetting;

    SearchBarClickListener(LauncherSetting launcherSetting, CheckBoxPreference checkBoxPreference) {
        this.launcherSetting = launcherSetting;
        this.searchBarPref = checkBoxPreference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The box has already toggled when this runs, so the stored value follows the new state;
        // both branches return false.
        if (this.searchBarPref.isChecked()) {
            SettingData.setShowSearchBar(this.launcherSetting, true);
            return false;
        }
        SettingData.setShowSearchBar(this.launcherSetting, false);
        return false;
    }
}
