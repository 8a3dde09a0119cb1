package com.s8.launcher;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** An app's icon while the app installs: the icon with a ring around it that fills as the level grows to 100. */
public class PreloadIconDrawable extends Drawable {
    private final Drawable mIcon;
    private final int mOutset;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PreloadIconDrawable(Drawable icon, int outset) {
        mIcon = icon;
        mOutset = outset;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(outset);
        mRingPaint.setColor(0xFF4CAF50);
    }

    /** How far the ring reaches out of the icon's bounds. */
    public int getOutset() {
        return mOutset;
    }

    @Override
    public void draw(Canvas canvas) {
        mIcon.setBounds(getBounds());
        mIcon.draw(canvas);
        RectF ring = new RectF(getBounds());
        ring.inset(-mOutset / 2f, -mOutset / 2f);
        canvas.drawArc(ring, -90, 360 * getLevel() / 100f, false, mRingPaint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        mIcon.setAlpha(alpha);
        mRingPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mIcon.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return mIcon.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mIcon.getIntrinsicHeight();
    }
}
