package com.s8.launcher;

import android.view.ViewTreeObserver;

final class Launcher$38 implements ViewTreeObserver.OnDrawListener {
	final Launcher launcher;
	private boolean mStarted = false;

	Launcher$38(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onDraw() {
		if (!mStarted) {
			mStarted = true;
			if (launcher.mWorkspace != null) {
				launcher.mWorkspace.postDelayed(launcher.mBuildLayersRunnable,
						500L);
				launcher.mWorkspace.post(new Launcher$38$1(this, this));
			}
		}
	}
}
