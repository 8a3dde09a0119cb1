/*
 * Mutable record for one theme in the settings grid; ClockThemeAdapter and ThemeItemClickRunnable
 * read and change its fields in place.
 */
package com.s8.widget.clock;

import android.view.View;

public final class ClockThemeItem {

	String key;
	int layoutId;
	boolean selected;
	boolean usesThemeInflater;
	/**
	 * The prebuilt preview set by LoadThemesTask; when null, the adapter inflates layoutId itself.
	 */
	View view;

	public ClockThemeItem(int layoutId, String key, boolean selected,
			boolean usesThemeInflater) {
		this.layoutId = layoutId;
		this.key = key;
		this.selected = selected;
		this.usesThemeInflater = usesThemeInflater;
	}

}
