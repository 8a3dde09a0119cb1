package com.s8.launcher;

import android.view.View;
import android.widget.TextView;

final class Launcher$34 implements View.OnClickListener {
	final Launcher launcher;
	final TextView homeTargetText;

	Launcher$34(Launcher launcher, TextView homeTargetText) {
		this.launcher = launcher;
		this.homeTargetText = homeTargetText;
	}

	@Override
	public final void onClick(View view) {
		if (!view.isSelected()) {
			view.setSelected(true);
			homeTargetText.setVisibility(View.VISIBLE);
			launcher.mWorkspace.setDefaultPage();
		}
	}
}
