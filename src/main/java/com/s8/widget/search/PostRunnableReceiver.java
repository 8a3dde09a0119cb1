/*
 * Broadcast receiver that ignores the intent's contents and posts the owner's update runnable to
 * the owner's handler, so the refresh runs there rather than inside onReceive.
 */
package com.s8.widget.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PostRunnableReceiver extends BroadcastReceiver {
	final SearchWidget owner;

	PostRunnableReceiver(SearchWidget searchWidget) {
		this.owner = searchWidget;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.owner.handler.post(this.owner.updateRunnable);
	}
}
