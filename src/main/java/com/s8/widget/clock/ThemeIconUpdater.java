/*
 * Applies the stored theme key's images to the clock's dial and hands. The two built-in keys map
 * directly to this app's drawables. Any other key is looked up in the theme package's parallel
 * arrays of keys, dials, hours, minutes and optional seconds, matched by index. If the theme
 * package cannot be opened, it falls back to the first built-in theme and stores that key.
 */
package com.s8.widget.clock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;

import com.galaxys9.launcher.R;
import com.s8.launcher.setting.data.SettingData;

final class ThemeIconUpdater implements Runnable {
	final ClockView clockView;

	ThemeIconUpdater(ClockView clockView) {
		this.clockView = clockView;
	}

	@Override
	public final void run() {
		String key = SettingData
				.getWidgetClockThemeKey(this.clockView.getContext());
		// Built-in themes always show the second hand.
		if (TextUtils.equals(key, "kk_clock_theme_key_default_first")) {
			this.clockView.dial.setImageResource(R.drawable.clock_theme_first_dial);
			this.clockView.hourHand.setImageResource(R.drawable.clock_theme_first_hour);
			this.clockView.minuteHand.setImageResource(R.drawable.clock_theme_first_minute);
			this.clockView.secondHand.setImageResource(R.drawable.clock_theme_first_second);
			this.clockView.setSecondHandHidden(false);
		} else if (TextUtils.equals(key, "kk_clock_theme_key_default_second")) {
			this.clockView.dial.setImageResource(R.drawable.clock_theme_second_dial);
			this.clockView.hourHand.setImageResource(R.drawable.clock_theme_second_hour);
			this.clockView.minuteHand.setImageResource(R.drawable.clock_theme_second_minute);
			this.clockView.secondHand.setImageResource(R.drawable.clock_theme_second_second);
			this.clockView.setSecondHandHidden(false);
		} else {
			// Opening the package context throws NameNotFoundException when the package is absent,
			// which leads to the fallback below.
			try {
				Context context = this.clockView.getContext()
						.createPackageContext(
								"com.s8.kkwidget.kkclockwidgettheme",
								Context.CONTEXT_IGNORE_SECURITY);
				if (context != null) {
					TypedArray dialTypedArray;
					TypedArray secondTypedArray;
					TypedArray minuteTypedArray;
					TypedArray hourTypedArray;
					String[] keys;
					Resources resources = context.getResources();
					int keysId = resources
							.getIdentifier("widget_clock_style_list_key",
									"array", "com.s8.kkwidget.kkclockwidgettheme");
					int dialId = resources
							.getIdentifier("widget_clock_style_list_dial",
									"array", "com.s8.kkwidget.kkclockwidgettheme");
					int hourId = resources
							.getIdentifier("widget_clock_style_list_hour",
									"array", "com.s8.kkwidget.kkclockwidgettheme");
					int minuteId = resources
							.getIdentifier("widget_clock_style_list_minute",
									"array", "com.s8.kkwidget.kkclockwidgettheme");
					int secondId = resources
							.getIdentifier("widget_clock_style_list_second",
									"array", "com.s8.kkwidget.kkclockwidgettheme");
					// Keys, dial, hour and minute arrays are required, and if any is missing the
					// images are left unchanged. The seconds array is optional.
					if (dialId != 0 && keysId != 0 && hourId != 0
							&& minuteId != 0) {
						keys = resources.getStringArray(keysId);
						dialTypedArray = resources.obtainTypedArray(dialId);
						hourTypedArray = resources.obtainTypedArray(hourId);
						minuteTypedArray = resources.obtainTypedArray(minuteId);
						// A theme without a seconds array hides the second hand.
						this.clockView.setSecondHandHidden(secondId == 0);
						secondTypedArray = null;
						// The simple style never loads the seconds array, because it does not draw
						// the second hand from the theme.
						if (!ClockView.SIMPLE_STYLE && secondId != 0) {
							secondTypedArray = resources
									.obtainTypedArray(secondId);
						}
						// The key, dial, hour and minute arrays must be equally long; otherwise no
						// images are changed and the arrays are only recycled.
						if (keys.length == dialTypedArray.length()
								&& keys.length == hourTypedArray.length()
								&& keys.length == minuteTypedArray.length()) {
							// The stored key's index selects the images. With keys a, b, c and key
							// b, entry 1 of each array is used. A key not in the list changes
							// nothing.
							for (int i = 0; i < keys.length; i++) {
								if (!TextUtils.equals(key, keys[i])) {
									continue;
								}
								this.clockView.dial
										.setImageDrawable(resources
												.getDrawable(dialTypedArray
														.getResourceId(i, 0)));
								this.clockView.hourHand
										.setImageDrawable(resources
												.getDrawable(hourTypedArray
														.getResourceId(i, 0)));
								this.clockView.minuteHand
										.setImageDrawable(resources
												.getDrawable(minuteTypedArray
														.getResourceId(i, 0)));
								// The simple style keeps the second hand's space but hides it.
								this.clockView.secondHand
										.setVisibility(ClockView.SIMPLE_STYLE ? View.INVISIBLE : View.VISIBLE);
								// This stops after the three required images when there is no
								// second-hand image to set.
								if (ClockView.SIMPLE_STYLE
										|| secondTypedArray == null) {
									break;
								}
								this.clockView.secondHand
										.setImageDrawable(resources
												.getDrawable(secondTypedArray
														.getResourceId(i, 0)));
								break;
							}
						}
						// TypedArrays must be recycled once read; the seconds array exists only
						// when it was obtained above.
						dialTypedArray.recycle();
						hourTypedArray.recycle();
						minuteTypedArray.recycle();
						if (secondTypedArray != null) {
							secondTypedArray.recycle();
						}
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				// This fallback runs only when the package is missing; missing arrays or an
				// unknown key do not reach it.
				e.printStackTrace();
				this.clockView.dial.setImageResource(R.drawable.clock_theme_first_dial);
				this.clockView.hourHand.setImageResource(R.drawable.clock_theme_first_hour);
				this.clockView.minuteHand.setImageResource(R.drawable.clock_theme_first_minute);
				this.clockView.secondHand.setImageResource(R.drawable.clock_theme_first_second);
				this.clockView.setSecondHandHidden(false);
				// Storing the first built-in key makes later runs take the first branch without
				// reopening the package.
				SettingData.setWidgetClockThemeKey(
						this.clockView.getContext(),
						"kk_clock_theme_key_default_first");
			}
		}
	}
}
