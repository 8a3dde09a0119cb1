/*
 * Performs a pending long press for LongPressHelper. It fires only when the view is
 * long-clickable, attached, has window focus and is not yet long-pressed, and it uses the custom
 * listener before performLongClick. A handled press sets longPressed, so it fires only once.
 */
package com.weather.widget;

final class LongPressRunnable implements Runnable {
	final LongPressHelper owner;

	LongPressRunnable(LongPressHelper pressHelper) {
		super();
		owner = pressHelper;
	}

	public final void run() {
		if (owner.view.isLongClickable() && owner.view.getParent() != null && owner.view.hasWindowFocus() && !owner.longPressed) {
			boolean handled = false;
			if (owner.longClickListener != null) {
				handled = owner.longClickListener.onLongClick(owner.view);
			} else {
				handled = owner.view.performLongClick();
			}
			if (handled) {
				owner.view.setPressed(false);
				owner.longPressed = true;
			}
		}
	}
}
