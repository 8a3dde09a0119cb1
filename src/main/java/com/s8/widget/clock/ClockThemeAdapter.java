/*
 * Supplies grid cells for the theme list, one per ClockThemeItem in the list it was given, which
 * LoadThemesTask passes as the activity's themes. Each cell hosts the item's preview, shows an
 * apply icon when the item is selected, and is tagged with the item's key. release clears the
 * items and drops the inflaters.
 */
package com.s8.widget.clock;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

public final class ClockThemeAdapter extends BaseAdapter {

	private List<ClockThemeItem> items;
	private LayoutInflater defaultInflater;
	private LayoutInflater themeInflater;

	/**
	 * This empties the shared list itself, not just the adapter's reference, so the activity's
	 * themes are cleared too.
	 */
	public final void release() {
		defaultInflater = null;
		themeInflater = null;
		if (items != null) {
			for (ClockThemeItem item : items) {
				item.key = null;
				item.layoutId = 0;
				item.selected = false;
				item.view = null;
				item.usesThemeInflater = false;
			}
			items.clear();
			items = null;
		}
	}

	public ClockThemeAdapter(LayoutInflater defaultInflater,
			List<ClockThemeItem> items, LayoutInflater themeInflater) {
		this.items = items;
		this.defaultInflater = defaultInflater;
		this.themeInflater = themeInflater;
	}

	/**
	 * After release this returns 0, so the grid requests no positions and getItem is not reached
	 * with a null list.
	 */
	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	final public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused; only a new cell is inflated, against the parent but not
		// attached.
		View view = convertView;
		if (view == null) {
			view = defaultInflater.inflate(
					com.galaxys9.launcher.R.layout.clock_theme_list_item,
					parent, false);
		}
		FrameLayout container = (FrameLayout) view
				.findViewById(com.galaxys9.launcher.R.id.kk_clock_info);
		// A recycled cell still holds the previous position's preview, so it is emptied first.
		container.removeAllViews();
		ClockThemeItem item = items.get(position);
		// A View can have only one parent, so the prebuilt preview is detached from whatever cell
		// held it before it is added here.
		if (item.view != null) {
			ViewGroup oldParent = (ViewGroup) item.view.getParent();
			if (oldParent != null) {
				oldParent.removeView(item.view);
			}
			container.addView(item.view);
		} else if (item.usesThemeInflater) {
			container.addView(themeInflater.inflate(item.layoutId, null));
		} else {
			container.addView(defaultInflater.inflate(item.layoutId, null));
		}
		// Only the "more" entry gets the alternate background.
		if (TextUtils.equals(item.key, "kk_clock_theme_key_default_more")) {
			View infoView = view
					.findViewById(com.galaxys9.launcher.R.id.kk_clock_info_view);
			infoView.setBackgroundResource(com.galaxys9.launcher.R.drawable.switcher_clock_more_selector);
		}
		// The key is set as the tag on every call, so a recycled cell never keeps an older item's
		// key.
		view.setTag(item.key);
		ImageView icon = (ImageView) view
				.findViewById(com.galaxys9.launcher.R.id.kk_clock_apply_icon);
		if (item.selected) {
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(com.galaxys9.launcher.R.drawable.theme_apply_icon);
		} else {
			icon.setVisibility(View.GONE);
		}
		return view;
	}

}
