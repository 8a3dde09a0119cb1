package com.s8.launcher;

import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.setting.data.SettingData;

/**
 * Restores the stored preference values, closes the dialog and builds the settings hub again.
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
        // built again, the hub's rows show the restored values
        this.launcherSetting.recreate();
    }
}
