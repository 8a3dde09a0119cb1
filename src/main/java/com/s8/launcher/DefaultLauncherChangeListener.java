/*
 * Reacts to the default-launcher switch: turning it on shows a dialog with brand-specific
 * guidance, turning it off calls LauncherSetting.makeDefaultLauncherPre. The change is logged and
 * the summary-update flag on the activity is set before either branch.
 */
package com.s8.launcher;

import android.os.Build;
import android.preference.Preference;

import com.galaxys9.launcher.R;
import com.s8.launcher.dialog.MaterialDialog;

final class DefaultLauncherChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    DefaultLauncherChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.GAOnPreferenceChange(preference, obj);
        this.launcherSetting.isUpdataDefaultLauncherSummarry = true;
        // obj is the new Boolean value, while isChecked still returns the old one, because a
        // change listener runs before the switch stores its value.
        if ((Boolean) obj) {
            if (!this.launcherSetting.pref_set_default_launcher.isChecked()) {
                LauncherSetting.GAOnPreferenceClick(preference);
                LauncherSetting launcherSetting = this.launcherSetting;
                LauncherSetting launcherSetting2 = this.launcherSetting;
                MaterialDialog materialDialog = new MaterialDialog(this.launcherSetting);
                String str = Build.BRAND;
                // Build.BRAND is matched by exact, case-sensitive string, so only "Xiaomi",
                // "Meizu" and "HONOR" get their own messages; any other brand gets the generic
                // one.
                if (str.equals("Xiaomi")) {
                    materialDialog.setMessage(R.string.pref_set_default_launcher_dialog_on_xiaomi_msg);
                } else if (str.equals("Meizu")) {
                    materialDialog.setMessage(R.string.pref_set_default_launcher_dialog_on_meizu_msg);
                } else if (str.equals("HONOR")) {
                    materialDialog.setMessage(R.string.pref_set_default_launcher_dialog_on_honor_msg);
                } else {
                    materialDialog.setMessage(R.string.pref_set_default_launcher_dialog_on_msg);
                }
                // The positive button reuses the title text; the dismiss listener bound to the
                // activity runs however the dialog closes.
                materialDialog.setTitle(R.string.pref_set_default_launcher_title).setPositiveButton(R.string.pref_set_default_launcher_title, new LauncherSetting.DefaultLauncherButtonListener(launcherSetting, launcherSetting2, materialDialog)).setOnDismissListener(new LauncherSetting.DefaultLauncherDismissListener(launcherSetting)).show();
            }
        } else if (this.launcherSetting.pref_set_default_launcher.isChecked()) {
            LauncherSetting.GAOnPreferenceClick(preference);
            LauncherSetting.makeDefaultLauncherPre(this.launcherSetting);
        }
        // Returning true lets the switch store the new value.
        return true;
    }
}
