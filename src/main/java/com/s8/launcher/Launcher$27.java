package com.s8.launcher;

import android.view.View;

final class Launcher$27 implements View.OnClickListener {
	final Launcher launcher;
	private final Launcher$27$1 runnable = new Launcher$27$1(this);

	Launcher$27(Launcher launcher) {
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
