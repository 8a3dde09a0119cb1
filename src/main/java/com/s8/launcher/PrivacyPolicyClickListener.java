/*
 * Logs a click on the privacy-policy row and opens the policy through
 * LauncherSetting.privacyPolicyIntent.
 */
package com.s8.launcher;

import android.preference.Preference;

final class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    PrivacyPolicyClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.privacyPolicyIntent(this.launcherSetting);
        // false leaves default click handling in place.
        return false;
    }
}
