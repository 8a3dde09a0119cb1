/*
 * Turns the current local time into rotation angles for the clock hands, then redraws.
 */
package com.s8.widget.clock;

import java.util.Calendar;

final class HandRotationUpdater implements Runnable {
	final ClockView clockView;

	HandRotationUpdater(ClockView clockView) {
		this.clockView = clockView;
	}

	@Override
	public final void run() {
		// Calendar fields 10, 12 and 13 are HOUR (0-11), MINUTE and SECOND.
		int hours = Calendar.getInstance().get(10);
		int min = Calendar.getInstance().get(12);
		int sec = Calendar.getInstance().get(13);
		// At 3:30:30 the simple style gives an hour hand of 90+15=105° and a minute hand of 180°;
		// the full style gives 105.25°, 183° and a second hand of 180°.
		if (ClockView.SIMPLE_STYLE) {
			this.clockView.hourHand.setRotation(((float) (hours * 30))
					+ (((float) min) / 2.0f));
			this.clockView.minuteHand.setRotation((float) (min * 6));
		} else {
			this.clockView.hourHand.setRotation((((float) (hours * 30))
					+ (((float) min) / 2.0f))
					+ (((float) sec) / 120.0f));
			this.clockView.minuteHand.setRotation(((float) (min * 6))
					+ (((float) sec) / 10.0f));
			this.clockView.secondHand.setRotation((float) (sec * 6));
		}
		this.clockView.invalidate();
	}
}
