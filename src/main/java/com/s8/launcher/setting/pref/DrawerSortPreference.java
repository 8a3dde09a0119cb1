/*
 * Preference fragment for the app drawer's slide orientation and sort order. The sort value 3
 * (custom order) is committed only after a separate drag-to-arrange screen returns with success.
 * Until then the list keeps its old value. saveTheSortState tracks the current sort, and the quick
 * A-Z bar switch is enabled only while the sort is 0.
 */
package com.s8.launcher.setting.pref;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.facebook.ads.R;
import com.s8.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.s8.launcher.LauncherSetting;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.setting.sub.IconListPreference;

public final class DrawerSortPreference extends PreferenceFragment {

    CheckBoxPreference pref_drawer_enable_quick_A_Z_bar;
    private IconListPreference pref_apps_sort_new_second;
    /**
     * -1 until onCreate loads the stored sort, and afterwards the sort currently in effect.
     */
    int saveTheSortState = -1;

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 301 with -1 (Activity.RESULT_OK) means the arrangement screen finished. That
        // commits custom sort 3, disables the A-Z bar switch and writes "3" into the list
        // preference.
        if (requestCode == 301 && resultCode == -1) {
            saveTheSortState = 3;
            if (pref_drawer_enable_quick_A_Z_bar != null) {
                pref_drawer_enable_quick_A_Z_bar.setEnabled(false);
            }
            if (pref_apps_sort_new_second != null) {
                pref_apps_sort_new_second.setValue(saveTheSortState + "");
            }
        }
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.drawer_sort_pref);
        pref_drawer_enable_quick_A_Z_bar = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");
        IconListPreference pref_drawer_slide_orientation = (IconListPreference) findPreference("pref_drawer_slide_orientation");
        if (pref_drawer_slide_orientation != null) {
            pref_drawer_slide_orientation.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                public final boolean onPreferenceChange(Preference preference, Object newValue) {
                    LauncherSetting.GAOnPreferenceChange(preference, newValue);
                    return true;
                }
            });
        }
        pref_apps_sort_new_second = (IconListPreference) findPreference("pref_apps_sort_new_second");
        if (pref_apps_sort_new_second != null) {
            pref_apps_sort_new_second.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                public final boolean onPreferenceChange(Preference preference, Object newValue) {
                    LauncherSetting.GAOnPreferenceChange(preference, newValue);
                    // List values are stored as strings, so the chosen entry is parsed to its
                    // numeric sort code.
                    int sortState = Integer.parseInt((String) newValue);
                    if (sortState == 3) {
                        Intent intent = new Intent(getActivity(), DraggableGridViewPagerTestActivity.class);
                        startActivityForResult(intent, 301);
                        // the custom sort is only applied once the sorting screen returns
                        if (saveTheSortState != 3) {
                            // Returning false rejects the change, so the list keeps its previous
                            // value. If 3 is already active, picking it again reopens the
                            // arrangement screen and still keeps 3.
                            return false;
                        }
                    }
                    saveTheSortState = sortState;
                    // The A-Z bar is available only for sort 0. For example, picking 1 disables it
                    // and picking 0 enables it again.
                    pref_drawer_enable_quick_A_Z_bar.setEnabled(saveTheSortState == 0);
                    return true;
                }
            });
        }
        // Starts from the stored sort so the A-Z bar switch matches it before any change is made.
        saveTheSortState = SettingData.getAppsSort(getActivity());
        pref_drawer_enable_quick_A_Z_bar.setEnabled(saveTheSortState == 0);
    }
}
