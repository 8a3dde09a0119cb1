/*
 * Frame layout that watches its children's touches for a long press without consuming them. A down
 * event arms LongPressHelper, and up or cancel disarms it. Once the helper's longPressed flag is
 * set, the next intercepted event clears it and is taken from the children; cancelLongPress also
 * resets the helper. Descendants never receive focus.
 */
package com.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public abstract class LauncherLOWidgetHostView extends FrameLayout {
	private LongPressHelper longPressHelper = new LongPressHelper(this);

	public LauncherLOWidgetHostView(Context context) {
		this(context, null);
	}

	public LauncherLOWidgetHostView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public LauncherLOWidgetHostView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
	}

	@Override
	public void cancelLongPress() {
		super.cancelLongPress();
		this.longPressHelper.cancel();
	}

	@Override
	public int getDescendantFocusability() {
		return FOCUS_BLOCK_DESCENDANTS;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		// Returning true here takes the gesture from the children: they get a cancel and the rest
		// goes to onTouchEvent.
		if (this.longPressHelper.longPressed) {
			this.longPressHelper.cancel();
			result = true;
		} else {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.longPressHelper.start();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				this.longPressHelper.cancel();
				break;
			}
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			this.longPressHelper.cancel();
			break;
		default:
			break;
		}
		// Always false, so this view never claims the gesture on its own.
		return false;
	}
}
