package com.s8.launcher;

import android.content.DialogInterface;

/** The default-launcher dialog closed: the switch shows whether this launcher is the default one. */
final class LauncherSetting$99 implements DialogInterface.OnDismissListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$99(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.launcherSetting.pref_set_default_launcher.setChecked(Utilities.isDefaultLauncher(this.launcherSetting));
    }
}
