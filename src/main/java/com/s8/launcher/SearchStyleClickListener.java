/*
 * Opens SearchStyleActivity for a result; the result comes back to the settings activity tagged
 * with request code 1111, which its result handling must match.
 */
package com.s8.launcher;

import android.content.Intent;
import android.preference.Preference;

final class SearchStyleClickListener implements Preference.OnPreferenceClickListener{
    final LauncherSetting launcherSetting;

    SearchStyleClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(this.launcherSetting, SearchStyleActivity.class);
        this.launcherSetting.startActivityForResult(intent, 1111);
        return false;
    }
}
