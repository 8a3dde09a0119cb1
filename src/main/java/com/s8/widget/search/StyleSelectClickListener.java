/*
 * On a tap, applies the style picked by the tapped view's id to the activity's widget, broadcasts
 * the widget id and selected style, then finishes the activity.
 */
package com.s8.widget.search;

import android.content.Intent;
import android.view.View;

final class StyleSelectClickListener implements View.OnClickListener {
	final SelectSearchStyleActivity activity;

	StyleSelectClickListener(SelectSearchStyleActivity selectSearchStyleActivity) {
		this.activity = selectSearchStyleActivity;
	}

	@Override
	public final void onClick(View view) {
		SelectSearchStyleActivity.applyStyle(this.activity, this.activity.appWidgetId, view.getId());
		Intent intent = new Intent("action_create_search_widget_view");
		intent.putExtra("appWidgetId", this.activity.appWidgetId);
		// applyStyle runs first, so the broadcast carries selectedStyle as it stands after that
		// call.
		intent.putExtra(SearchWidget.EXTRA_STYLE, this.activity.selectedStyle);
		this.activity.sendBroadcast(intent);
		this.activity.finish();
	}
}
