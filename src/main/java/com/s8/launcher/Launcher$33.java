package com.s8.launcher;

import android.view.View;

import com.s8.http.EventLogger;
import com.s8.launcher.dialog.MaterialDialog;

final class Launcher$33 implements View.OnClickListener {
	final Launcher launcher;
	final MaterialDialog dialog;

	Launcher$33(Launcher launcher, MaterialDialog dialog) {
		this.launcher = launcher;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		EventLogger.logEvent(launcher.getApplicationContext(),
				"click_desktop_search_cancel");
		this.dialog.dismiss();
	}
}
