/*
 * Broadcast receiver that calls the launcher's updateSearchTime only when the search bar
 * background setting is 3 or 4. Any other setting ignores the broadcast.
 */
package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.s8.launcher.setting.data.SettingData;

final class Launcher$108 extends BroadcastReceiver {

	final Launcher launcher;

	Launcher$108(Launcher pThis) {
		launcher = pThis;
	}

	public final void onReceive(Context context, Intent intent) {
		if (SettingData.getSearchBarBg(LauncherApplication.getContext()) == 3 || SettingData.getSearchBarBg(LauncherApplication.getContext()) == 4)
			launcher.updateSearchTime();
	}
}
