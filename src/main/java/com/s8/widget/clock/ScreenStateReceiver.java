/*
 * Reacts to the screen turning on or off. Turning on redraws at once and starts ticking, but only
 * while the clock's window is visible. Turning off stops ticking.
 */
package com.s8.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScreenStateReceiver extends BroadcastReceiver {
	final ClockView clockView;

	ScreenStateReceiver(ClockView clockView) {
		this.clockView = clockView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_SCREEN_ON)) {
			// When the window is not visible, the screen-on event is ignored and ticking stays
			// stopped.
			if (this.clockView.getWindowVisibility() == View.VISIBLE) {
				// Both fields are checked, so an early broadcast cannot post a null runnable.
				if (this.clockView.updateRunnable != null
						&& this.clockView.handler != null) {
					this.clockView.handler.post(this.clockView.updateRunnable);
				}
				this.clockView.startTicking();
			}
		} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
			this.clockView.stopTicking();
		}
	}
}
