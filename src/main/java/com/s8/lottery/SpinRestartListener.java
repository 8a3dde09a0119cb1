/*
 * When the preceding animation ends, sets up the activity's spin animator from 0 to spinEndValue
 * over 2000 ms and starts it. On cancel, the scale view is first reset to full size; Android then
 * also delivers onAnimationEnd.
 */
package com.s8.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

final class SpinRestartListener extends AnimatorListenerAdapter
{
    final LotteryHost owner;

    SpinRestartListener(LotteryHost lotteryhost)
    {
        super();
        owner = lotteryhost;
    }

    @Override
    public final void onAnimationCancel(Animator animator)
    {
        super.onAnimationCancel(animator);
        owner.activity.scaleView.setScaleY(1.0F);
        owner.activity.scaleView.setScaleX(1.0F);
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        super.onAnimationEnd(animator);
        if(owner.activity.spinAnimator != null)
        {
            owner.activity.spinAnimator.setFloatValues(new float[] {
                0.0F, owner.activity.spinEndValue
            });
            owner.activity.spinAnimator.setDuration(2000L);
            // With a theme or wallpaper chosen, the spin is linear and repeats 3 times: up to four
            // 2000 ms cycles, 8 s in all. That gives ResultAnimatorListener repeat points at which
            // to stop it. Otherwise it runs once and slows to a stop.
            if(owner.activity.themeSelected || owner.activity.wallpaperSelected)
            {
                owner.activity.spinAnimator.setInterpolator(new LinearInterpolator());
                owner.activity.spinAnimator.setRepeatCount(3);
            } else
            {
                owner.activity.spinAnimator.setInterpolator(new DecelerateInterpolator());
                owner.activity.spinAnimator.setRepeatCount(0);
            }
            owner.activity.spinAnimator.start();
        }
    }
}
