/*
 * Runs a task that builds the workspace's page hardware layers, and skips the call while the
 * workspace is null.
 */
package com.s8.launcher;

final class Launcher$1 implements Runnable {

	final Launcher launcher;

	Launcher$1(Launcher pThis) {
		launcher = pThis;
	}

	public final void run() {
		if (launcher.mWorkspace != null)
			launcher.mWorkspace.buildPageHardwareLayers();
	}
}
