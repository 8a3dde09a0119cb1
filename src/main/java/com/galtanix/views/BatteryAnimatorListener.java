/*
 * On each animation frame, passes the animated float to the battery view's front wave. While the
 * battery view is animating, it redraws the whole view only when extraOffset is a multiple of 10.
 * It then counts the frame in extraOffset.
 */
package com.galtanix.views;

import android.animation.ValueAnimator;

final class BatteryAnimatorListener implements ValueAnimator.AnimatorUpdateListener{
    final BatteryView batteryView;

    BatteryAnimatorListener(BatteryView batteryView) {
        this.batteryView = batteryView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        batteryView.updateWaves(batteryView.frontWavePoints, batteryView.frontWavePath, value);
        // redraw only every tenth frame
        if ((batteryView.extraOffset % 10) == 0 && batteryView.animating) {
            batteryView.postInvalidate(0, 0, batteryView.width, batteryView.height);
        }

        ++batteryView.extraOffset;
    }
}
