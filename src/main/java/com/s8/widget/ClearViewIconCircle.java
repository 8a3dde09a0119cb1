package com.s8.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The clean dialog's circle: a ring that fills once while memory is released. A bound message view stays hidden
 * until the ring is full.
 */
public class ClearViewIconCircle extends View {
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private float mSweep;
    private boolean mDone;
    private TextView mMessageView;
    private ValueAnimator mAnimator;

    public ClearViewIconCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(0x40ffffff);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setColor(0xff229aff);
    }

    /** Empties the ring for a new run. */
    public void prepare() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mSweep = 0;
        mDone = false;
        invalidate();
    }

    /** Fills the ring; once full, the bound message view shows. */
    public void startAnimation() {
        mAnimator = ValueAnimator.ofFloat(0, 360);
        mAnimator.setDuration(1200);
        mAnimator.addUpdateListener(a -> {
            mSweep = (Float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mDone = true;
                if (mMessageView != null) {
                    mMessageView.setVisibility(VISIBLE);
                }
            }
        });
        mAnimator.start();
    }

    /** The message to show when the ring is full; null for none. */
    public void bindMessageView(TextView messageView) {
        mMessageView = messageView;
        if (messageView != null) {
            messageView.setVisibility(mDone ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mArcPaint.getStrokeWidth();
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(mBounds, mTrackPaint);
        canvas.drawArc(mBounds, -90, mSweep, false, mArcPaint);
    }
}
