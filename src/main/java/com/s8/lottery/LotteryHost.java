package com.s8.lottery;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The spin button: while no spin runs and no result shows, a tap draws the prize and presses the button; when the
 * press ends, the wheel spins (SpinRestartListener).
 */
final class LotteryHost implements View.OnClickListener {
    final LotteryActivity activity;

    LotteryHost(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.spinning || activity.dialog.isShowing()) {
            return;
        }
        activity.spinning = true;
        activity.handler.removeCallbacks(activity.delayedRunnable);
        if (activity.idleAnimator != null) {
            activity.idleAnimator.cancel();
        }
        activity.drawPrize();
        AnimatorSet press = new AnimatorSet();
        press.playTogether(ObjectAnimator.ofFloat(activity.scaleView, "scaleX", 1f, 0.85f, 1f),
                ObjectAnimator.ofFloat(activity.scaleView, "scaleY", 1f, 0.85f, 1f));
        press.setDuration(300L);
        press.addListener(new SpinRestartListener(this));
        activity.handler.post(new StartAnimatorSetRunnable(this, press));
    }
}
