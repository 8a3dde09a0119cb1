package com.s8.launcher;

import android.view.ViewTreeObserver;

final class Launcher$38$1 implements Runnable {
	final Launcher$38 outer;
	final ViewTreeObserver.OnDrawListener listener;

	Launcher$38$1(Launcher$38 outer, ViewTreeObserver.OnDrawListener listener) {
		this.outer = outer;
		this.listener = listener;
	}

	@Override
	public final void run() {
		if ((outer.launcher.mWorkspace != null)
				&& (outer.launcher.mWorkspace.getViewTreeObserver() != null)) {
			outer.launcher.mWorkspace.getViewTreeObserver()
					.removeOnDrawListener(this.listener);
		}

	}
}
