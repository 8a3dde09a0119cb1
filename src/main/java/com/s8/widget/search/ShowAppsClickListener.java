/*
 * Click handler that opens the all-apps view only when the widget's host is a Launcher; with any
 * other host a tap does nothing.
 */
package com.s8.widget.search;

import android.view.View;

import com.s8.launcher.Launcher;

final class ShowAppsClickListener implements View.OnClickListener {
	final SearchWidget owner;

	ShowAppsClickListener(SearchWidget searchWidget) {
		this.owner = searchWidget;
	}

	@Override
	public final void onClick(View view) {
		if (this.owner.host instanceof Launcher) {
			((Launcher) this.owner.host).showAllApps(true, true);
		}
	}
}
