/*
 * Opens the store page for this app's own package name when the row is clicked.
 */
package com.s8.launcher;

import android.preference.Preference;

import com.s8.launcher.util.AppUtil;

final class GooglePlayClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    GooglePlayClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AppUtil.gotoGooglePlay(this.launcherSetting, this.launcherSetting.getPackageName());
        // Returns true, marking the click handled; no analytics call is made here.
        return true;
    }
}
