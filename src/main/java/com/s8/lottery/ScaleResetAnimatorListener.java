/*
 * When the animation it listens to is cancelled, puts the activity's scale view back to scale 1 on
 * both axes, so a cut-short effect leaves no leftover size.
 */
package com.s8.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ScaleResetAnimatorListener extends AnimatorListenerAdapter
{
    final LotteryActivity activity;

    ScaleResetAnimatorListener(LotteryActivity lotteryactivity)
    {
        super();
        activity = lotteryactivity;
    }

    @Override
    public final void onAnimationCancel(Animator animator)
    {
        super.onAnimationCancel(animator);
        activity.scaleView.setScaleX(1.0F);
        activity.scaleView.setScaleY(1.0F);
    }
}
