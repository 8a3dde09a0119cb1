/*
 * Shows the chosen vertical margin's label as the row summary, using the same label array as the
 * horizontal margin.
 */
package com.s8.launcher;

import android.preference.ListPreference;
import android.preference.Preference;

import com.galaxys9.launcher.R;

final class VerticalMarginChangeListener implements Preference.OnPreferenceChangeListener
{
    final LauncherSetting launcherSetting;
    final ListPreference verticalMarginPref;

    VerticalMarginChangeListener(LauncherSetting launcherSetting, ListPreference listPreference) {
        this.launcherSetting = launcherSetting;
        this.verticalMarginPref = listPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.GAOnPreferenceChange(preference, obj);
        String[] stringArray = this.launcherSetting.getResources().getStringArray(R.array.pref_desktop_margin_entries);
        // Entry values are indexes into pref_desktop_margin_entries, e.g. "0" shows the first
        // label; a non-number or an out-of-range index throws.
        this.verticalMarginPref.setSummary(stringArray[Integer.parseInt((String) obj)]);
        // Returning true lets the list save the value.
        return true;
    }
}
