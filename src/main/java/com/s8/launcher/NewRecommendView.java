/*
 * RelativeLayout that broadcasts com.s8.launcher.ACTION_CLOSE_NEW_RECOMMEND whenever the Back key
 * goes down, then continues normal key dispatch. The four constructors only pass through to the
 * superclass.
 */
package com.s8.launcher;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class NewRecommendView extends RelativeLayout {

	public NewRecommendView(Context context) {
		super(context);
	}

	public NewRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewRecommendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NewRecommendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the down action broadcasts, so one press sends one broadcast instead of two.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				Intent recommendIntent = new Intent();
				recommendIntent.setAction("com.s8.launcher.ACTION_CLOSE_NEW_RECOMMEND");
				getContext().sendBroadcast(recommendIntent);
			}
		}
		// The event still goes to default dispatch, so the broadcast does not consume Back.
		return super.dispatchKeyEvent(event);
	}
}
