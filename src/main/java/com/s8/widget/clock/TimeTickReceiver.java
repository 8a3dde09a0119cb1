/*
 * Posts the clock's update runnable to its handler on each broadcast received.
 */
package com.s8.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeTickReceiver extends BroadcastReceiver {
	final ClockView clockView;

	TimeTickReceiver(ClockView clockView) {
		this.clockView = clockView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Unlike ScreenStateReceiver, nothing is checked, so handler and updateRunnable must be
		// set before it receives anything.
		this.clockView.handler.post(this.clockView.updateRunnable);
	}
}
