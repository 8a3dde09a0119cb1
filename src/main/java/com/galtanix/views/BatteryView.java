package com.galtanix.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/** The battery filled to its level with two moving waves; in mode 2 a still level with a pulsing ring. */
public class BatteryView extends View {
    private static final int MODE_PULSE = 2;
    final List<BatteryPoint> frontWavePoints = new ArrayList<BatteryPoint>();
    final List<BatteryPoint> backWavePoints = new ArrayList<BatteryPoint>();
    final Path frontWavePath = new Path();
    final Path backWavePath = new Path();
    int width;
    int height;
    int extraOffset;
    boolean animating;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float scale;
    private float pulse;
    private int mode;
    private ValueAnimator frontAnimator;
    private ValueAnimator backAnimator;
    private ValueAnimator pulseAnimator;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The level, 0 to 1. */
    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Lays the wave at the level: each point rises and falls by its height as the phase (0 to 1) moves. */
    void updateWaves(List<BatteryPoint> points, Path path, float phase) {
        float top = height * (1 - scale);
        path.reset();
        path.moveTo(0, height);
        for (BatteryPoint point : points) {
            path.lineTo(point.offsetX, top + point.offsetY
                    * (float) Math.sin(2 * Math.PI * (point.offsetX / Math.max(1, width) + phase)));
        }
        path.lineTo(width, height);
        path.close();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        frontWavePoints.clear();
        backWavePoints.clear();
        for (int i = 0; i <= 8; i++) {
            frontWavePoints.add(new BatteryPoint(this, w * i / 8f, h / 40f));
            backWavePoints.add(new BatteryPoint(this, w * i / 8f, h / 30f));
        }
        if (mode != MODE_PULSE && frontAnimator == null) {
            frontAnimator = loop(1500, new BatteryAnimatorListener(this));
            backAnimator = loop(2500, new BatteryAnimatorListener2(this));
            animating = true;
        }
    }

    private ValueAnimator loop(long duration, ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(listener);
        animator.start();
        return animator;
    }

    public void cancelAnimations() {
        for (ValueAnimator animator : new ValueAnimator[] {frontAnimator, backAnimator}) {
            if (animator != null) {
                animator.cancel();
            }
        }
        animating = false;
        invalidate();
    }

    public void showPulse() {
        if (pulseAnimator == null) {
            pulseAnimator = loop(1200, animator -> {
                pulse = (Float) animator.getAnimatedValue();
                invalidate();
            });
        }
    }

    public void hidePulse() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
            invalidate();
        }
    }

    public void pause() {
        for (ValueAnimator animator : new ValueAnimator[] {frontAnimator, backAnimator, pulseAnimator}) {
            if (animator != null) {
                animator.pause();
            }
        }
    }

    public void resume() {
        for (ValueAnimator animator : new ValueAnimator[] {frontAnimator, backAnimator, pulseAnimator}) {
            if (animator != null) {
                animator.resume();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!animating) {
            updateWaves(backWavePoints, backWavePath, 0f);
            updateWaves(frontWavePoints, frontWavePath, 0.25f);
        }
        paint.setColor(0x40FFFFFF);
        canvas.drawPath(backWavePath, paint);
        paint.setColor(0x80FFFFFF);
        canvas.drawPath(frontWavePath, paint);
        if (pulseAnimator != null) {
            paint.setColor(0xFFFFFF | (int) ((1 - pulse) * 0x80) << 24);
            canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f * pulse, paint);
        }
    }
}
