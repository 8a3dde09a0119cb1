/*
 * Times a long press for one view by posting a single reusable runnable 300 ms after start; cancel
 * removes that runnable and clears longPressed, so the next start builds a new one.
 */
package com.weather.widget;

import android.view.View;

public final class LongPressHelper {
	View view;
	View.OnLongClickListener longClickListener;
	boolean longPressed;
	private LongPressRunnable pendingCheck;
	private int delayMillis = 300;

	public LongPressHelper(View view) {
		this.view = view;
	}

	public final void cancel() {
		this.longPressed = false;
		if (this.pendingCheck != null) {
			this.view.removeCallbacks(this.pendingCheck);
			this.pendingCheck = null;
		}
	}

	public final void start() {
		this.longPressed = false;
		if (this.pendingCheck == null) {
			this.pendingCheck = new LongPressRunnable(this);
		}
		this.view.postDelayed(this.pendingCheck, this.delayMillis);
	}
}
