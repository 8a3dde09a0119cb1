package com.s8.launcher;

final class Launcher$27$1 implements Runnable {
	final Launcher$27 outer;

	Launcher$27$1(Launcher$27 outer) {
		this.outer = outer;
	}

	@Override
	public final void run() {
		outer.launcher.startSettings();
	}
}
