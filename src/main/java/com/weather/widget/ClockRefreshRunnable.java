/*
 * Refreshes the clock on each run: formats the current time into currentTime, sets the time and
 * date texts, then updates and redraws the view.
 */
package com.weather.widget;

import java.util.Date;

final class ClockRefreshRunnable implements Runnable {
	final LiuDigtalClock clock;

	ClockRefreshRunnable(LiuDigtalClock clock) {
		super();
		this.clock = clock;
	}

	public final void run() {
		clock.currentTime = clock.timeFormat.format(new Date());
		clock.timeView.setText(clock.currentTime);
		clock.dateView.setText(clock.updateDate());
		clock.refreshDisplay();
		clock.invalidate();
	}
}
