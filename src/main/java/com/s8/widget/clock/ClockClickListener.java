/*
 * Forwards every click on the view it is set on to ClockView.onClockTapped.
 */
package com.s8.widget.clock;

import android.view.View;

final class ClockClickListener implements View.OnClickListener {
	final ClockView clockView;

	ClockClickListener(ClockView clockView) {
		this.clockView = clockView;
	}

	@Override
	public final void onClick(View v) {
		this.clockView.onClockTapped();
	}
}
