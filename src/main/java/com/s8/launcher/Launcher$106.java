/*
 * Animation listener for a single view that drops the view's hardware layer when its animation
 * ends or is cancelled.
 */
package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;

final class Launcher$106 extends AnimatorListenerAdapter {

	final Launcher launcher;
	final View view;
	int animCount = 0;

	Launcher$106(Launcher pThis, View animatedView) {
		launcher = pThis;
		view = animatedView;
	}

	public final void onAnimationCancel(Animator animator) {
		super.onAnimationCancel(animator);
		// On cancel the rotation is also reset to 0, so an interrupted animation does not leave the
		// view turned.
		if (Build.VERSION.SDK_INT > 16)
			view.setLayerType(View.LAYER_TYPE_NONE, null);
		view.setRotation(0.0F);
	}

	public final void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		if (Build.VERSION.SDK_INT > 16)
			view.setLayerType(View.LAYER_TYPE_NONE, null);
	}

	public final void onAnimationStart(Animator animator) {
		super.onAnimationStart(animator);
	}
}
