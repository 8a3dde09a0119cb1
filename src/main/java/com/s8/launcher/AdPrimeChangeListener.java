/*
 * Turns the ad-prime flag on or off whenever the linked test checkbox changes.
 */
package com.s8.launcher;

import android.preference.Preference;

import com.s8.launcher.util.AppUtil;

final class AdPrimeChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    AdPrimeChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // A change listener runs before the checkbox stores its new value, so an unchecked box
        // here means it is being checked, and the flag is set true.
        if (!this.launcherSetting.pref_test.isChecked()) {
            AppUtil.setAdPrime(this.launcherSetting, true);
        } else {
            AppUtil.setAdPrime(this.launcherSetting, false);
        }
        return true;
    }
}
