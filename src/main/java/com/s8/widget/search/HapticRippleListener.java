/*
 * Completion callback for a RippleView: when the ripple finishes, the view gives haptic feedback
 * and the static SearchWidget.startSearch runs with the context stored here, not the owner.
 */
package com.s8.widget.search;

import android.content.Context;

import com.example.search.view.d;
import com.example.search.view.RippleView;

final class HapticRippleListener implements d {
	final SearchWidget owner;
	final Context context;

	HapticRippleListener(SearchWidget searchWidget, Context context) {
		this.owner = searchWidget;
		this.context = context;
	}

	@Override
	public final void onComplete(RippleView rippleView) {
		rippleView.performHapticFeedback(1);
		SearchWidget.startSearch(this.context);
	}
}
