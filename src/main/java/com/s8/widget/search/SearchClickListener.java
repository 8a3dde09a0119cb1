/*
 * Click handler that forwards every tap to the owning widget's openSearch, with no haptic
 * feedback.
 */
package com.s8.widget.search;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	final SearchWidget owner;

	SearchClickListener(SearchWidget searchWidget) {
		this.owner = searchWidget;
	}

	@Override
	public final void onClick(View view) {
		this.owner.openSearch();
	}
}
