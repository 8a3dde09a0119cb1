/*
 * Turns animator ticks into bubble motion. Whenever the animated value has moved at least
 * driftFactor away from where the last bubble was added, it takes a bubble from the view's pool
 * and adds it. It then calls advanceBubbles with the change since the previous tick.
 */
package com.galtanix.views;

import android.animation.ValueAnimator;

final class BubblesAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final BubblesView bubblesView ;

    private float lastValue;
    private float threshold;
    private float lastThreshold; // animated value at which the last bubble was added.

    BubblesAnimatorListener(BubblesView bubblesView) {
        this.bubblesView = bubblesView ;
        lastValue = 0f;
        lastThreshold = 0f;
        // driftFactor is read once here, so later changes to it do not affect this listener.
        threshold = bubblesView.driftFactor;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();

        float delta = Math.abs(value - lastValue);
        float diff = Math.abs(value - lastThreshold);

        if (diff >= threshold) {
            Bubble bubble = bubblesView.bubblePool.obtain();
            bubblesView.addBubble(bubble);
            lastThreshold = value;
        }

        bubblesView.advanceBubbles(delta);
        lastValue = value;
    }

}
