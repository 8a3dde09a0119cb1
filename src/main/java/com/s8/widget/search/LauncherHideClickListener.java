/*
 * Click handler that starts search through the static SearchWidget.startSearch, passing the owning
 * widget's host as context.
 */
package com.s8.widget.search;

import android.view.View;

final class LauncherHideClickListener implements View.OnClickListener {
	final SearchWidget owner;

	LauncherHideClickListener(SearchWidget searchWidget) {
		this.owner = searchWidget;
	}

	@Override
	public final void onClick(View view) {
		SearchWidget.startSearch(this.owner.host);
	}
}
