/*
 * Task that kills the launcher's own process as soon as it runs.
 */
package com.s8.launcher;

final class Launcher$107 implements Runnable {

	final Launcher launcher;

	Launcher$107(Launcher launcher1) {
		launcher = launcher1;
	}

	public final void run() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
