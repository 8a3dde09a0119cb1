package com.s8.launcher;

final class Launcher$26$1 implements Runnable {
	final Launcher$26 outer;

	Launcher$26$1(Launcher$26 outer) {
		this.outer = outer;
	}

	@Override
	public final void run() {
		outer.launcher.startWallpaper();
	}
}
