/*
 * Restarts a circle animation from its rest position until it has run twice, counting starts in
 * tranYCount.
 */
package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.widget.ImageView;

final class CircleAnimatorListener extends AnimatorListenerAdapter {
    final AnimatorSet circleAnim;
    final ImageView circleView;
    /**
     * Counts onAnimationStart calls: the first run makes it 1 and the replay makes it 2, so the
     * end of the replay stops the loop.
     */
    int tranYCount = 0;

    CircleAnimatorListener(AnimatorSet animatorSet, ImageView imageView) {
        this.circleAnim = animatorSet;
        this.circleView = imageView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Replays the animation until it has started twice
        if (this.tranYCount < 2 && this.circleAnim != null) {
            // Puts the view back at its starting height before each replay.
            this.circleView.setTranslationY(0f);
            this.circleAnim.start();
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.tranYCount++;
    }
}
