/*
 * On any broadcast it receives, it calls ClockView.refresh, ignoring the intent's action and
 * extras.
 */
package com.s8.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ClockUpdateReceiver extends BroadcastReceiver {
	final ClockView clockView;

	ClockUpdateReceiver(ClockView clockView) {
		this.clockView = clockView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.clockView.refresh();
	}
}
