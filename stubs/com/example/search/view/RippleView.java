/*
 * Stand-in for com.example.search.view.RippleView, an obfuscated ripple-effect library's view: a layout that, when
 * tapped, grows a translucent circle from the touch point and, once that short animation ends, tells the listener
 * set with a(d).
 */
package com.example.search.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class RippleView extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private d listener;
    private ValueAnimator ripple;
    private float x = -1, y, radius;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x4DFFFFFF);
        setWillNotDraw(false);
        setClickable(true);
    }

    public void a(d listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            y = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (ripple == null) { // a tap during a ripple starts no second one
            if (x < 0) {
                x = getWidth() / 2f;
                y = getHeight() / 2f;
            }
            ripple = ValueAnimator.ofFloat(0f, (float) Math.hypot(getWidth(), getHeight()));
            ripple.setDuration(300);
            ripple.addUpdateListener(a -> {
                radius = (Float) a.getAnimatedValue();
                invalidate();
            });
            ripple.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ripple = null;
                    radius = 0;
                    x = -1;
                    invalidate();
                    if (listener != null) {
                        listener.onComplete(RippleView.this);
                    }
                }
            });
            ripple.start();
        }
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (radius > 0) {
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
