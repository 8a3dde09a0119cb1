/*
 * When the view-animation show completes, it schedules hide message 2 on the toast's handler 1500
 * ms later, so the toast stays on screen for that time.
 */
package com.s8.notificationtoolbar;

import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener {
    final CleanToastView toastView;

    ShowAnimationListener(CleanToastView view) {
        super();
        this.toastView = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.toastView.handler.sendEmptyMessageDelayed(2, 1500L);
    }
}
