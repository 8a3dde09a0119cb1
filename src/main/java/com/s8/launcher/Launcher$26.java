package com.s8.launcher;

import android.view.View;

final class Launcher$26 implements View.OnClickListener {
	final Launcher launcher;
	private final Launcher$26$1 runnable = new Launcher$26$1(this);

	Launcher$26(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onClick(View view) {
		launcher.getWindow().getDecorView().getHandler()
				.removeCallbacks(runnable);
		launcher.getWindow().getDecorView().getHandler()
				.postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
	}
}
