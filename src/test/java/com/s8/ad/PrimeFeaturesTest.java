package com.s8.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrimeFeaturesTest {
    @Test
    public void onlyThePurchaseUnlocks() {
        Context context = RuntimeEnvironment.getApplication();
        PrimeFeatures.setUnlockKey(context, "pref_drawer_folders");
        PrimeFeatures.refresh(context);
        assertFalse(PrimeFeatures.isFeatureUnlocked(context, "pref_drawer_folders"));
        assertFalse(PrimeFeatures.isFeatureEnabled(context, "pref_super_folder"));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("ss_launcher_prime_key", true).commit();
        assertTrue(PrimeFeatures.isFeatureUnlocked(context, "pref_drawer_folders"));
        assertTrue(PrimeFeatures.isFeatureEnabled(context, "pref_super_folder"));
    }
}
