package com.galtanix.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/** Bubbles that rise from the bottom and fade while the charge runs; a new one each driftFactor of the animation. */
public class BubblesView extends View {
    final ObjectPool<Bubble> bubblePool = new ObjectPool<Bubble>();
    float driftFactor = 0.05f;
    private final List<Bubble> bubbles = new ArrayList<Bubble>();
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;

    public BubblesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    /** Starts a bubble at the bottom; a null one (the pool was empty) is made new. */
    void addBubble(Bubble bubble) {
        if (bubble == null) {
            bubble = new Bubble();
        }
        bubble.radius = getWidth() / 40f * (1 + random.nextFloat());
        bubble.posX = random.nextFloat() * getWidth();
        bubble.posY = getHeight() + bubble.radius;
        bubble.alpha = 1f;
        bubbles.add(bubble);
    }

    /** Moves every bubble up by delta of the height and fades it as much; faded ones go back to the pool. */
    void advanceBubbles(float delta) {
        for (Iterator<Bubble> it = bubbles.iterator(); it.hasNext();) {
            Bubble bubble = it.next();
            bubble.posY -= delta * getHeight();
            bubble.alpha -= delta;
            if (bubble.alpha <= 0) {
                it.remove();
                bubblePool.recycle(bubble);
            }
        }
        invalidate();
    }

    public void show() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(4000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new BubblesAnimatorListener(this));
            animator.start();
        }
    }

    public void hide() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        for (Bubble bubble : bubbles) {
            bubblePool.recycle(bubble);
        }
        bubbles.clear();
        invalidate();
    }

    public void pause() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void resume() {
        if (animator != null) {
            animator.resume();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        show();
    }

    @Override
    protected void onDetachedFromWindow() {
        hide();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Bubble bubble : bubbles) {
            paint.setAlpha((int) (bubble.alpha * 0x80));
            canvas.drawCircle(bubble.posX, bubble.posY, bubble.radius, paint);
        }
    }
}
