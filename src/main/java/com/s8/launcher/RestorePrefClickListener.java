package com.s8.launcher;

import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.setting.data.SettingData;

/**
 * Restores the stored preference values and then closes the dialog.
 */
final class RestorePrefClickListener implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final MaterialDialog dialog;

    RestorePrefClickListener(LauncherSetting launcherSetting, MaterialDialog materialDialog) {
        this.launcherSetting = launcherSetting;
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        SettingData.restorePrefValue(this.launcherSetting);
        // The dialog closes only after restorePrefValue returns, and stays open if it throws.
        this.dialog.dismiss();
    }
}
