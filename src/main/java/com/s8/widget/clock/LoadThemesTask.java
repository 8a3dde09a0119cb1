/*
 * Builds the activity's theme list off the main thread, then turns it into grid previews on it.
 * doInBackground appends two built-in themes. It then adds either the theme package's themes or a
 * single "more" entry, marking the one whose key equals currentThemeKey through addTheme.
 * onPostExecute inflates a preview for every item and swaps in a new ClockThemeAdapter over the
 * same list.
 */
package com.s8.widget.clock;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.s8.launcher.util.AppUtil;

import java.util.List;

final class LoadThemesTask extends AsyncTask {

	final ClockSettingActivity activity;

	LoadThemesTask(ClockSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Built-in themes always come first, at positions 0 and 1.
		activity.addTheme(
				com.galaxys9.launcher.R.layout.clock_widget_theme_default_first,
				"kk_clock_theme_key_default_first",
				TextUtils.equals(activity.currentThemeKey,
						"kk_clock_theme_key_default_first"), false);
		activity.addTheme(
				com.galaxys9.launcher.R.layout.clock_widget_theme_default_second,
				"kk_clock_theme_key_default_second",
				TextUtils.equals(activity.currentThemeKey,
						"kk_clock_theme_key_default_second"), false);
		// If the package is installed but themeContext failed to load, neither package themes nor
		// the "more" entry are added.
		if (AppUtil.isInstalledPackage(activity,
				"com.s8.kkwidget.kkclockwidgettheme")) {
			if (activity.themeContext != null) {
				Resources themeResources = activity.themeContext
						.getResources();
				TypedArray themeTypedArray;
				String[] themeKeys;
				// getIdentifier returns 0 when the named array is missing, and the check below
				// then skips the package themes.
				int layoutIds = themeResources.getIdentifier(
						"widget_clock_style_list_id", "array",
						"com.s8.kkwidget.kkclockwidgettheme");
				int themeKeysId = themeResources.getIdentifier(
						"widget_clock_style_list_key", "array",
						"com.s8.kkwidget.kkclockwidgettheme");
				if (layoutIds != 0 && themeKeysId != 0) {
					themeTypedArray = themeResources
							.obtainTypedArray(layoutIds);
					themeKeys = themeResources.getStringArray(themeKeysId);
					// The layout and key arrays are matched by index, so unequal lengths drop
					// every package theme. For example, three of each become positions 2 to 4.
					if (themeTypedArray.length() == themeKeys.length) {
						for (int i = 0; i < themeTypedArray.length(); i++) {
							int layoutId = themeTypedArray.getResourceId(i, 0);
							// Entries whose layout resolves to 0 are skipped, so later positions
							// shift down.
							if (layoutId != 0) {
								activity.addTheme(layoutId, themeKeys[i],
										TextUtils.equals(activity.currentThemeKey,
												themeKeys[i]), true);
							}
						}
					}
					themeTypedArray.recycle();
				}
			}
		} else {
			// The "more" entry is never marked selected, so selectedIndex cannot point at it.
			activity.addTheme(
					com.galaxys9.launcher.R.layout.clock_widget_theme_default_more,
					"kk_clock_theme_key_default_more", false, false);
		}
		return activity.themes;
	}

	@Override
	protected final void onPostExecute(Object result) {
		List<ClockThemeItem> themes = (List<ClockThemeItem>) result;
		// onDestroy nulls these fields, so a task that completes after the activity is gone does
		// nothing.
		if (activity.progressBar == null || activity.defaultInflater == null) {
			return;
		}
		activity.progressBar.setVisibility(View.GONE);
		// Inflation happens here on the main thread, with themeInflater only for package themes.
		for (ClockThemeItem clockThemeItem : activity.themes) {
			if (clockThemeItem.usesThemeInflater) {
				clockThemeItem.view = activity.themeInflater.inflate(clockThemeItem.layoutId, null);
			} else {
				clockThemeItem.view = activity.defaultInflater.inflate(clockThemeItem.layoutId, null);
			}
		}
		// The old adapter's release empties the list it holds, so release is only safe here when
		// that list is not activity.themes.
		if (activity.adapter != null) {
			activity.adapter.release();
		}
		activity.adapter = new ClockThemeAdapter(activity.defaultInflater, activity.themes, activity.themeInflater);
		activity.gridView.setAdapter(activity.adapter);
		super.onPostExecute(themes);
	}
}
