/*
 * Lets a SlideLayout follow drags: onScroll scrolls it horizontally to the drag offset, clamped at
 * zero, and flings are not consumed.
 */
package com.galtanix.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.report.log.ActionLogger;

final class SlideGestureListener extends GestureDetector.SimpleOnGestureListener {

	final SlideLayout slideLayout ;

	SlideGestureListener(SlideLayout slideLayout) {
		this.slideLayout = slideLayout ;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		try {
			// e1.getX() - e2.getX() is positive for a left drag and is clamped to 0. A 120 px
			// right drag gives -120, which moves the content 120 px to the right.
			int sx = (int) Math.min(0, e1.getX() - e2.getX());
			slideLayout.scrollTo(sx, 0);
		} catch (Exception e) {
			ActionLogger.logException(slideLayout.getContext(), e);
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

}
