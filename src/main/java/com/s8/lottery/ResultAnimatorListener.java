/*
 * Keeps the activity's spinning flag in step with the spin animator and stops the spin once the
 * image has loaded. Starting the spin cancels any idle animation, and ending it calls spinEnded.
 */
package com.s8.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ResultAnimatorListener extends AnimatorListenerAdapter
{
    final LotteryActivity activity;

    ResultAnimatorListener(LotteryActivity lotteryactivity)
    {
        super();
        activity = lotteryactivity;
    }

    @Override
    public final void onAnimationCancel(Animator animator)
    {
        super.onAnimationCancel(animator);
        activity.spinning = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        super.onAnimationEnd(animator);
        activity.spinning = false;
        LotteryActivity.spinEnded(activity);
    }

    @Override
    public final void onAnimationRepeat(Animator animator)
    {
        super.onAnimationRepeat(animator);
        // Checked at every repeat, so a repeating spin runs whole cycles until imageLoaded is
        // true. Android's cancel() also delivers onAnimationEnd, so spinEnded still runs after
        // this early stop.
        if(activity.imageLoaded)
            activity.spinAnimator.cancel();
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
        super.onAnimationStart(animator);
        activity.spinning = true;
        if(activity.idleAnimator != null)
            activity.idleAnimator.cancel();
    }
}
