package com.s8.launcher;

import android.view.View;

final class Launcher$29 implements View.OnLongClickListener {
	final Launcher launcher;

	Launcher$29(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final boolean onLongClick(View view) {
		Launcher.performLongPressFeedback(launcher);
		return false;
	}
}
