/*
 * Starts the given animator set when run, so the start can be posted or delayed through a Handler.
 * A null set is skipped.
 */
package com.s8.lottery;

import android.animation.AnimatorSet;

final class StartAnimatorSetRunnable
    implements Runnable
{
    final LotteryHost host;
    final AnimatorSet animatorSet;

    StartAnimatorSetRunnable(LotteryHost lotteryhost, AnimatorSet animatorset)
    {
        host = lotteryhost;
        animatorSet = animatorset;
    }

    @Override
    public final void run()
    {
        if (animatorSet != null)
            animatorSet.start();
    }
}
