/*
 * This is the Animator form of the hide listener. On end it makes the message, root and icon views
 * invisible and sends removal message 3. A cancelled hide sends nothing, so the toast is not
 * removed.
 */
package com.s8.notificationtoolbar;

import android.animation.Animator;
import android.view.View;

final class HideAnimatorListener implements Animator.AnimatorListener {
    final CleanToastView toastView;

    HideAnimatorListener(CleanToastView view) {
        super();
        this.toastView = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.toastView.messageView.setVisibility(View.INVISIBLE);
        this.toastView.rootLayout.setVisibility(View.INVISIBLE);
        this.toastView.iconView.setVisibility(View.INVISIBLE);
        this.toastView.handler.sendEmptyMessage(3);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }
}
