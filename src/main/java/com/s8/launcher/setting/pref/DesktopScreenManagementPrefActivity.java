/*
 * Settings screen for desktop screen management. It loads its preference layout and adds two click
 * handlers: one for the lock-desktop checkbox, which clears the unlock-desktop setting when the
 * lock is on, and one that opens a help dialog on adding desktops. Each click is logged with the
 * preference key, and resume and pause are reported to ActionLogger.
 */
package com.s8.launcher.setting.pref;

import android.app.Activity;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.report.log.ActionLogger;
import com.galaxys9.launcher.R;
import com.s8.http.EventLogger;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.setting.data.SettingData;

public class DesktopScreenManagementPrefActivity extends PreferenceActivity {

    /**
     * Logging errors are swallowed so an analytics failure never stops the click from being
     * handled.
     */
    public static void GAOnPreferenceClick(Preference preference) {
        try {
            EventLogger.trackEventWithType(preference.getContext(), "ScreenManagementPrefActivity_onPreferenceClick", preference.getKey());
        } catch (Exception e) {
        }
    }

    /**
     * Shows a title-and-message dialog only; it takes no input and changes no setting.
     */
    public static void helpHowAddDesktopDialog(final Activity activity) {
        new MaterialDialog(activity).setTitle(R.string.pref_desktop_how_to_add_desktop_title).setMessage(R.string.pref_desktop_how_to_add_desktop_content).show();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.desktop_screen_management_pref);
        // Declared final so the click listener below can read the checkbox's state.
        final CheckBoxPreference preference = (CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
        if (preference != null) {
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public final boolean onPreferenceClick(Preference pre) {
                    DesktopScreenManagementPrefActivity.GAOnPreferenceClick(pre);
                    // The checkbox has already toggled when this listener runs, so a checked box
                    // means the lock was just turned on. Returning true marks the click as
                    // handled.
                    if (preference.isChecked()) {
                        SettingData.setDesktopUnLockDesktop(DesktopScreenManagementPrefActivity.this, false);
                    }
                    return true;
                }
            });
        }
        Preference preference1 = findPreference("pref_desktop_how_to_add_desktop");
        if (preference1 != null) {
            preference1.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public final boolean onPreferenceClick(Preference pre) {
                    DesktopScreenManagementPrefActivity.GAOnPreferenceClick(pre);
                    DesktopScreenManagementPrefActivity.helpHowAddDesktopDialog(DesktopScreenManagementPrefActivity.this);
                    return true;
                }
            });
        }
    }

    protected void onPause() {
        super.onPause();
        ActionLogger.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        ActionLogger.onResume(this);
    }
}
