/*
 * Handles the prime row: a user who has already paid sees a toast, anyone else starts the in-app
 * purchase for the prime product.
 */
package com.s8.launcher;

import android.preference.Preference;
import android.widget.Toast;

import com.galaxys9.launcher.R;

final class PrimeClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    PrimeClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if (this.launcherSetting.isCharge) {
            // The 0 passed is Toast.LENGTH_SHORT.
            Toast.makeText(this.launcherSetting, R.string.prime_user, 0).show();
        } else if (this.launcherSetting.mBillingManager != null) {
            this.launcherSetting.mBillingManager.initiatePurchaseFlow("ss_launcher_prime_key", "inapp");
        }
        return false;
    }
}
