package com.s8.launcher;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.s8.launcher.setting.data.SettingData;

/** The disc behind a clipped folder preview: its icons are clipped to it, and it grows while a drop is over it. */
public class PreviewBackground {
    private static final float ACCEPT_SCALE = 1.2f;
    private View mInvalidateDelegate;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClip = new Path();
    float mScale = 1f;
    private ValueAnimator mAnimator;

    PreviewBackground(FolderIcon icon) {
        mInvalidateDelegate = icon;
        mPaint.setColor(SettingData.getFolderPreviewBackgroundColor(icon.getContext()));
    }

    public void setInvalidateDelegate(View delegate) {
        mInvalidateDelegate = delegate;
    }

    /** An item that the folder takes is over it, at that cell of the layout. */
    public void animateToAccept(CellLayout cl, int cellX, int cellY) {
        animateScale(ACCEPT_SCALE);
    }

    public void animateToRest() {
        animateScale(1f);
    }

    private void animateScale(float to) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mScale, to).setDuration(100);
        mAnimator.addUpdateListener(a -> {
            mScale = (Float) a.getAnimatedValue();
            mInvalidateDelegate.invalidate();
        });
        mAnimator.start();
    }

    /** Draws the disc of that radius, grown by the accept animation, and clips the canvas to it. */
    void drawAndClip(Canvas canvas, float cx, float cy, float radius) {
        float r = radius * mScale;
        canvas.drawCircle(cx, cy, r, mPaint);
        mClip.reset();
        mClip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.clipPath(mClip);
    }
}
