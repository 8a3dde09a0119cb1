/*
 * On each animation frame, passes the animated value, which must be a Float, to
 * BatteryView.updateWaves together with the view's backWavePoints and backWavePath.
 */
package com.galtanix.views;

import android.animation.ValueAnimator;

final class BatteryAnimatorListener2 implements ValueAnimator.AnimatorUpdateListener {

    final BatteryView batteryView ;

    BatteryAnimatorListener2(BatteryView batteryView) {
        this.batteryView = batteryView ;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        batteryView.updateWaves(batteryView.backWavePoints, batteryView.backWavePath, value);
    }
}
