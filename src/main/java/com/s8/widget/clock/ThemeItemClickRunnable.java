/*
 * Applies a tapped grid position on the main thread, after the activity's 50 ms delay.
 */
package com.s8.widget.clock;

import android.text.TextUtils;

import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.AppUtil;

final class ThemeItemClickRunnable implements Runnable {

	final ClockSettingActivity activity;
	final int position;

	ThemeItemClickRunnable(ClockSettingActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void run() {
		ClockThemeItem clockThemeItem = activity.themes
				.get(this.position);
		// The "more" entry calls AppUtil.gotoGooglePlay with the theme package and never changes
		// the selection.
		if (TextUtils.equals(clockThemeItem.key,
				"kk_clock_theme_key_default_more")) {
			AppUtil.gotoGooglePlay(activity, "com.s8.kkwidget.kkclockwidgettheme");
		} else if (this.position != activity.selectedIndex) {
			SettingData.setWidgetClockThemeKey(activity,
					clockThemeItem.key);
			clockThemeItem.selected = true;
			if (activity.selectedIndex != -1) {
				activity.themes.get(activity.selectedIndex).selected = false;
			}
			activity.selectedIndex = position;
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
