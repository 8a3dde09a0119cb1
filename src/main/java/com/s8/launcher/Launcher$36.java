package com.s8.launcher;

final class Launcher$36 extends Thread {
	final Launcher launcher;
	final int appWidgetId;

	Launcher$36(Launcher launcher, String threadName, int appWidgetId) {
		super(threadName);
		this.launcher = launcher;
		this.appWidgetId = appWidgetId;
	}

	@Override
	public final void run() {
		launcher.mAppWidgetHost.deleteAppWidgetId(appWidgetId);
	}
}
