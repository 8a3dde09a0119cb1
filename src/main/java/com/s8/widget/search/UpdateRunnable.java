/*
 * Runnable that calls the owning widget's refresh; PostRunnableReceiver posts it to the widget's
 * handler.
 */
package com.s8.widget.search;

final class UpdateRunnable implements Runnable {
	final SearchWidget owner;

	UpdateRunnable(SearchWidget searchWidget) {
		this.owner = searchWidget;
	}

	@Override
	public final void run() {
		this.owner.refresh();
	}
}
