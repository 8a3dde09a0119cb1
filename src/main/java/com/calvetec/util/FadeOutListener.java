/*
 * Listener for a fade-out animation. When the animation ends, it sets the faded view to GONE so it
 * stops taking layout space, then starts the follow-up animator if one was given.
 */
package com.calvetec.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

final class FadeOutListener implements Animator.AnimatorListener {
	final View view;
	final ObjectAnimator animator;

	FadeOutListener(View view, ObjectAnimator animator) {
		this.view = view;
		this.animator = animator;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		this.view.setVisibility(View.GONE);
		if (animator != null) {
			animator.start();
		}
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}

	@Override
	public final void onAnimationStart(Animator animation) {
	}
}
