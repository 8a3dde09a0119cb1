/*
 * Forwards each animated float to ChargingView.setProgress.
 */
package com.galtanix.views;

import android.animation.ValueAnimator;

final class ChargingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final ChargingView chargingView ;
    ChargingAnimatorListener( ChargingView chargingView ){
        this.chargingView = chargingView ;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();

        // An update delivered while isRunning() is false is dropped, so setProgress is not called
        // for it.
        if (!animation.isRunning()) {
            return;
        }

        chargingView.setProgress(fraction);
    }
}
