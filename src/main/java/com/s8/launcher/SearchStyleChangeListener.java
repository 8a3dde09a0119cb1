/*
 * Maps the chosen search style to the desktop search page it uses and stores that page, e.g.
 * "native_search_style" stores "native_search_page".
 */
package com.s8.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.s8.launcher.setting.data.SettingData;

final class SearchStyleChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    SearchStyleChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // obj must be a CharSequence; a value matching none of the three styles leaves the stored
        // page unchanged.
        if (TextUtils.equals((CharSequence) obj, "enhanced_search_style")) {
            SettingData.setDesktopSearchPage(this.launcherSetting, "enhanced_search_page");
        } else if (TextUtils.equals((CharSequence) obj, "native_search_style")) {
            SettingData.setDesktopSearchPage(this.launcherSetting, "native_search_page");
        } else if (TextUtils.equals((CharSequence) obj, "google_search_style")) {
            SettingData.setDesktopSearchPage(this.launcherSetting, "google_search_page");
        }
        // Returning false keeps the preference from saving the style value itself, so only the
        // page key is stored.
        return false;
    }
}
