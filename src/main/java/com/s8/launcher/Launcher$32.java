package com.s8.launcher;

import android.view.View;

import com.s8.http.EventLogger;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.setting.data.SettingData;

final class Launcher$32 implements View.OnClickListener {
	final Launcher launcher;
	final MaterialDialog dialog;

	Launcher$32(Launcher launcher, MaterialDialog dialog) {
		this.launcher = launcher;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		SettingData.setShowSearchBar(launcher.getApplicationContext(), false);
		launcher.resetSearcherBarAndResetWorkspace();
		EventLogger.logEvent(launcher.getApplicationContext(),
				"click_desktop_search_remove");
		dialog.dismiss();
	}
}
