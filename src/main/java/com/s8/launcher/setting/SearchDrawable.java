package com.s8.launcher.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.galaxys9.launcher.R;

/**
 * The search bar's background, as the search bar style screen previews it and the desktop's search bar draws it, by
 * the shape that SettingData.getSearchBarBg keeps: 0 a filled rectangle, 1 a filled bar with round ends, 2 the
 * outline of a box, 3 a flat block and 4 a round block, both with the logo (pref_search_logo) in their middle; 5 (no
 * background) draws nothing. The colour (SettingData.getSearchBarColor) fills the shape or draws its outline.
 */
public class SearchDrawable extends Drawable {
    private final Context mContext;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mShape;
    private Drawable mLogo;
    /** The logo is drawn scaled to fit the block rather than at its own size. */
    private boolean mScaleLogo;

    public SearchDrawable(Context context, int shape, int color, int logo) {
        mContext = context;
        mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        upDate(shape, color);
        setLogo(logo);
    }

    public void upDate(int shape, int color) {
        mShape = shape;
        mPaint.setColor(color);
        invalidateSelf();
    }

    /** The logo of that index of pref_search_logo, at its own size. */
    public void setLogo(int logo) {
        mLogo = logoDrawable(logo);
        mScaleLogo = false;
        invalidateSelf();
    }

    /** The logo of that index of pref_search_logo, scaled to fit the block. */
    public void setScaleLogo(int logo) {
        mLogo = logoDrawable(logo);
        mScaleLogo = true;
        invalidateSelf();
    }

    private Drawable logoDrawable(int logo) {
        TypedArray logos = mContext.getResources().obtainTypedArray(R.array.pref_search_logo);
        int id = logo >= 0 && logo < logos.length() ? logos.getResourceId(logo, 0) : 0;
        logos.recycle();
        return id != 0 ? ContextCompat.getDrawable(mContext, id) : null;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float inset = mShape == 2 ? mPaint.getStrokeWidth() / 2 : 0;
        mRect.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        float radius = mRect.height() / 2;
        mPaint.setStyle(mShape == 2 ? Paint.Style.STROKE : Paint.Style.FILL);
        switch (mShape) {
            case 0:
            case 2:
            case 3:
                canvas.drawRect(mRect, mPaint);
                break;
            case 1:
            case 4:
                canvas.drawRoundRect(mRect, radius, radius, mPaint);
                break;
            default:
                return;
        }
        if ((mShape == 3 || mShape == 4) && mLogo != null) {
            int width = mLogo.getIntrinsicWidth() > 0 ? mLogo.getIntrinsicWidth() : bounds.height() / 2;
            int height = mLogo.getIntrinsicHeight() > 0 ? mLogo.getIntrinsicHeight() : bounds.height() / 2;
            float scale = mScaleLogo || width > bounds.width() || height > bounds.height()
                    ? Math.min(0.8f * bounds.width() / width, 0.8f * bounds.height() / height) : 1;
            width = (int) (width * scale);
            height = (int) (height * scale);
            int left = bounds.centerX() - width / 2;
            int top = bounds.centerY() - height / 2;
            mLogo.setBounds(left, top, left + width, top + height);
            mLogo.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
