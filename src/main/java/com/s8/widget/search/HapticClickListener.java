/*
 * Click handler that gives haptic feedback on the tapped view, then asks the owning widget to open
 * search.
 */
package com.s8.widget.search;

import android.view.View;

final class HapticClickListener implements View.OnClickListener {
	final SearchWidget owner;

	HapticClickListener(SearchWidget searchWidget) {
		this.owner = searchWidget;
	}

	@Override
	public final void onClick(View view) {
		view.performHapticFeedback(1);
		this.owner.openSearch();
	}
}
