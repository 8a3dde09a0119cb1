/*
 * Task that shows the launcher's teaching view when it runs.
 */
package com.s8.launcher;

final class Launcher$12 implements Runnable {

	final Launcher launcher;

	Launcher$12(Launcher s8launcher) {
		launcher = s8launcher;
	}

	public final void run() {
		launcher.showTeachingView();
	}
}
