package com.s8.launcher;

import android.content.Context;
import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;

/** The default-launcher dialog's button: it opens the system's choice of home app and closes the dialog. */
final class LauncherSetting$100 implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final Context context;
    final MaterialDialog dialog;

    LauncherSetting$100(LauncherSetting launcherSetting, Context context, MaterialDialog dialog) {
        this.launcherSetting = launcherSetting;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        LauncherSetting.makeDefaultLauncherPre(this.context);
        this.dialog.dismiss();
    }
}
