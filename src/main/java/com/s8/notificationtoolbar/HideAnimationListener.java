/*
 * When the view-animation hide finishes, it makes the message, root and icon views invisible. It
 * then sends message 3 with no delay so the handler removes the toast from the window.
 */
package com.s8.notificationtoolbar;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
    final CleanToastView toastView;

    HideAnimationListener(CleanToastView view) {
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
        this.toastView.messageView.setVisibility(View.INVISIBLE);
        this.toastView.rootLayout.setVisibility(View.INVISIBLE);
        this.toastView.iconView.setVisibility(View.INVISIBLE);
        this.toastView.handler.sendEmptyMessage(3);
    }
}
