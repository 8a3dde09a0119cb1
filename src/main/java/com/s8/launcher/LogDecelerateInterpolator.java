package com.s8.launcher;

import android.view.animation.Interpolator;

/** Decelerates along 1 - base^-t, scaled so that t = 1 lands on 1. */
public class LogDecelerateInterpolator implements Interpolator {
    private final float mBase;

    public LogDecelerateInterpolator(int base) {
        mBase = base;
    }

    @Override
    public float getInterpolation(float t) {
        return t >= 1f ? 1f : (float) ((1 - Math.pow(mBase, -t)) / (1 - 1 / mBase));
    }
}
