/*
 * Posts the clock's tickRunnable to the clock's handler for every broadcast received, so the
 * refresh runs on the handler's thread.
 */
package com.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeTickReceiver extends BroadcastReceiver {
	final LiuDigtalClock clock;

	TimeTickReceiver(LiuDigtalClock clock) {
		super();
		this.clock = clock;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.clock.handler.post(this.clock.tickRunnable);
	}
}
