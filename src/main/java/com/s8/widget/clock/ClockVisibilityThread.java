package com.s8.widget.clock;

final class ClockVisibilityThread extends Thread {
	final ClockView clockView;

	ClockVisibilityThread(ClockView clockView) {
		this.clockView = clockView;
	}

	@Override
	public final void run() {
		// Polls once a second while running is true. An update is posted only when the window
		// position lies in [0, viewWidth] by [0, viewHeight], on the screen.
		while (this.clockView.running) {
			if (this.clockView.updateRunnable != null
					&& this.clockView.handler != null) {
				int[] realPosition = new int[2];
				this.clockView.getLocationInWindow(realPosition);
				if (realPosition[0] >= 0
						&& realPosition[0] <= this.clockView.viewWidth
						&& realPosition[1] >= 0
						&& realPosition[1] <= this.clockView.viewHeight) {
					this.clockView.handler.post(this.clockView.updateRunnable);
				}
			}
			try {
				sleep(1000);
			} catch (Exception e) {
			}
		}
	}
}
