/*
 * Forwards every click on its view to ClockView.onClockTapped.
 */
package com.s8.widget.clock;

import android.view.View;

final class ClockTouchListener implements View.OnClickListener {
	final ClockView clockView;

	ClockTouchListener(ClockView clockView) {
		this.clockView = clockView;
	}

	@Override
	public final void onClick(View v) {
		this.clockView.onClockTapped();
	}
}
