package com.calvetec.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * When the result text has faded in, fades the circle in after it.
 */
final class ResultFadeInListener extends AnimatorListenerAdapter {
    private final AdvancedFragment fragment;

    ResultFadeInListener(AdvancedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ObjectAnimator.ofFloat(fragment.circleView, View.ALPHA, 0.0F, 1.0F).setDuration(500).start();
    }
}
