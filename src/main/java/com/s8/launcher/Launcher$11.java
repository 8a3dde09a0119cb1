/*
 * Deferred task that leaves spring-loaded drag mode, passing true when the result code is nonzero
 * and false when it is zero.
 */
package com.s8.launcher;

final class Launcher$11 implements Runnable {

	final Launcher launcher;
	final int resultCode;

	Launcher$11(Launcher pThis, int i) {
		launcher = pThis;
		resultCode = i;
	}

	public final void run() {
		boolean flag;
		if (resultCode != 0)
			flag = true;
		else
			flag = false;
		launcher.exitSpringLoadedDragModeDelayed(flag, false, null);
	}
}
