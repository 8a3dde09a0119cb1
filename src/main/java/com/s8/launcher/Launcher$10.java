/*
 * Deferred task that finishes adding an app widget, using the launcher's pending add info for the
 * container and screen, and then leaves spring-loaded drag mode.
 */
package com.s8.launcher;

import android.appwidget.AppWidgetHostView;

final class Launcher$10 implements Runnable {
	final Launcher launcher;
	final int appWidgetId;
	final AppWidgetHostView layout;
	final int resultCode;

	Launcher$10(Launcher pThis, int i, AppWidgetHostView appwidgethostview, int j) {
		launcher = pThis;
		appWidgetId = i;
		layout = appwidgethostview;
		resultCode = j;
	}

	public final void run() {
		launcher.completeAddAppWidget(appWidgetId,
				launcher.mPendingAddInfo.container,
				launcher.mPendingAddInfo.screenId, layout,
				launcher.mPendingAddWidgetInfo);
		boolean flag;
		// Any nonzero result code is passed to the delayed exit as true, and zero passes false.
		if (resultCode != 0)
			flag = true;
		else
			flag = false;
		launcher.exitSpringLoadedDragModeDelayed(flag, false, null);
	}
}
