/*
 * This is the Animator form of the show listener. Whether the show animation ends or is cancelled,
 * it queues hide message 2 after 1500 ms, so the toast always goes on to hide.
 */
package com.s8.notificationtoolbar;

import android.animation.Animator;

final class ShowAnimatorListener implements Animator.AnimatorListener {
    final CleanToastView toastView;

    ShowAnimatorListener(CleanToastView view) {
        super();
        this.toastView = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.toastView.handler.sendEmptyMessageDelayed(2, 1500L);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.toastView.handler.sendEmptyMessageDelayed(2, 1500L);
    }
}
