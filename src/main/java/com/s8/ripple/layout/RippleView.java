package com.s8.ripple.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.galaxys9.launcher.R;

/**
 * A frame whose tap spreads a circle from the touch point over the view; the listener hears of
 * the tap once the circle has filled it.
 */
public class RippleView extends FrameLayout {
    public interface OnRippleCompleteListener {
        void onComplete(RippleView view);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRippleCompleteListener mListener;
    private ValueAnimator mRipple;
    private float mX, mY, mRadius;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.ripple_color));
    }

    public void setRippleListener(OnRippleCompleteListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && mRipple == null) {
            mX = ev.getX();
            mY = ev.getY();
            mRipple = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
            mRipple.setDuration(200);
            mRipple.addUpdateListener(a -> {
                mRadius = (Float) a.getAnimatedValue();
                invalidate();
            });
            mRipple.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mRipple = null;
                    invalidate();
                    if (mListener != null) {
                        mListener.onComplete(RippleView.this);
                    }
                }
            });
            mRipple.start();
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mRipple != null) {
            canvas.drawCircle(mX, mY, mRadius, mPaint);
        }
    }
}
