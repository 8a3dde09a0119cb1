/*
 * A Handler tied to the settings activity whose handleMessage only defers to the base class.
 */
package com.s8.widget.clock;

import android.os.Handler;
import android.os.Message;

final class ClockSettingHandler extends Handler {

	final ClockSettingActivity activity;

	ClockSettingHandler(ClockSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	}

}
