// Stand-in for the DU ad SDK's shimmer frame (com.duapps.ad.banner.view.ShimmerLJYFrameLayout): a light band sweeps
// across its children, again and again, once started.
package com.duapps.ad.banner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.duapps.ad.R;

public class ShimmerLJYFrameLayout extends FrameLayout {
    private final Paint band = new Paint();
    private final ValueAnimator animator = ValueAnimator.ofFloat(-0.2f, 1.2f);
    private float offset;

    public ShimmerLJYFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        band.setColor(0x40ffffff);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
        });
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShimmerLJYFrameLayout);
        animator.setDuration(a.getInt(R.styleable.ShimmerLJYFrameLayout_dap_duration, 1000));
        animator.setRepeatMode(a.getInt(R.styleable.ShimmerLJYFrameLayout_dap_repeat_mode, ValueAnimator.RESTART));
        boolean autoStart = a.getBoolean(R.styleable.ShimmerLJYFrameLayout_dap_auto_start, false);
        a.recycle();
        if (autoStart) {
            startShimmerAnimation();
        }
    }

    public void setDuration(int duration) {
        animator.setDuration(duration);
    }

    public void setRepeatMode(int mode) {
        animator.setRepeatMode(mode);
    }

    public void startShimmerAnimation() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (animator.isStarted()) {
            float x = offset * getWidth();
            canvas.drawRect(x - getWidth() / 8f, 0, x + getWidth() / 8f, getHeight(), band);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
