/*
 * Starts the clock's clickIntent as an activity when the view is clicked; a null intent does
 * nothing, and a failed launch is caught and printed.
 */
package com.weather.widget;

import android.view.View;

final class ClockIntentClickListener implements View.OnClickListener {
	final LiuDigtalClock clock;

	ClockIntentClickListener(LiuDigtalClock clock) {
		super();
		this.clock = clock;
	}

	public final void onClick(View view) {
		if (this.clock.clickIntent != null) {
			try {
				clock.getContext().startActivity(this.clock.clickIntent);
				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

		}
	}
}
