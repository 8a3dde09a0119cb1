/*
 * Draws the translucent background behind the dock in one of four shapes (trapezoid, plain
 * rectangle, rounded rectangle or arc), chosen by an int code, in a configurable color and alpha.
 * The constructor fixes the orientation once from the device profile and reads the navigation bar
 * height from resources. draw() picks the landscape or portrait layout and, unless the nav bar is
 * drawn over, keeps the shape out of the nav bar's strip. Each setter changes one field and calls
 * invalidateSelf() so the next draw uses it, except setColorFilter.
 */
package com.s8.launcher.setting.dock;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.s8.launcher.LauncherAppState;
import com.s8.launcher.Utilities;

public final class ShapeDrawable extends Drawable {

    private Paint mPaint;
    private Paint mRectPaint;
    /**
     * Shape code: 1 trapezoid, 2 rectangle, 3 rounded rectangle, 4 arc; any other value draws
     * nothing.
     */
    private int mShape;
    /**
     * Set only in the constructor, so an orientation change takes effect only when a new drawable
     * is built.
     */
    private boolean mIsLandscape;
    private int mColor;
    private int mAlpha;
    private boolean mNavEnable;
    private int mNavHeight;
    /**
     * When true, draw() always uses the portrait layout, even in landscape.
     */
    private boolean mIsSettingPage;
    /**
     * Upper limit for the alpha of the black edge strip on the trapezoid.
     */
    private int mDefaultAlpha;

    public ShapeDrawable(Context context, int shape, int color, int alpha, boolean navEnable) {
        mDefaultAlpha = 88;
        mIsLandscape = false;
        mIsSettingPage = false;
        mShape = shape;
        mPaint = new Paint();
        mPaint.setStrokeWidth(0);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mColor = color;
        mAlpha = alpha;
        mNavEnable = navEnable;
        // black rect
        mRectPaint = new Paint();
        mRectPaint.setAntiAlias(true);
        mRectPaint.setColor(0xff000000);
        mRectPaint.setAlpha(mDefaultAlpha);
        Resources res = context.getResources();
        // Default reserve for the nav bar; setNavHeight can replace it later.
        mNavHeight = Utilities.getNavBarHeight(res);
        // If the device profile lookup throws, mIsLandscape stays false and the portrait layout is
        // used.
        try {
            mIsLandscape = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().isLandscape;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        int right;
        int bottom;
        // The color is set before the alpha because Paint.setColor also overwrites the alpha with
        // the color's own alpha channel.
        mPaint.setColor(mColor);
        mPaint.setAlpha(mAlpha);
        if (mIsLandscape && !mIsSettingPage) {
            switch (mShape) {
                case 1: {
                    // The landscape trapezoid lies on its side along the right edge. With width
                    // 400, nav 100, height 1000: right = 300, so the inner edge is at x = 150 from
                    // y 120 to 880 and the outer edge at x = 285 from y 30 to 970.
                    right = width - mNavHeight;
                    Path mPath1 = new Path();
                    mPath1.moveTo(right / 2, height - 120);
                    mPath1.lineTo(right / 2, 120);
                    mPath1.lineTo(right - 15, 30);
                    mPath1.lineTo(right - 15, height - 30);
                    mPath1.close();
                    canvas.drawPath(mPath1, mPaint);
                    // The 10 px strip at the outer edge is filled in the shape color and then
                    // overlaid with black, which gives a darker rim.
                    canvas.drawRect(new RectF(right - 15, 30, right - 5, height - 30), mPaint);
                    RectF rect = new RectF(right - 15, 30, right - 5, height - 30);
                    // The black alpha is min(mAlpha, 88): mAlpha 200 gives 88, mAlpha 40 gives 40,
                    // so the rim never shows through more strongly than the shape.
                    if (mAlpha < mDefaultAlpha) {
                        mRectPaint.setAlpha(mAlpha);
                    } else {
                        mRectPaint.setAlpha(mDefaultAlpha);
                    }
                    canvas.drawRect(rect, mRectPaint);
                    break;
                }
                case 2:
                    // With the nav bar enabled, the shape runs to the full width; otherwise it
                    // stops short of the nav bar's width.
                    if (mNavEnable) {
                        right = width;
                    } else {
                        right = width - mNavHeight;
                    }
                    canvas.drawRect(new RectF(10, 0, right, height), mPaint);
                    break;
                case 3: // Rounded Rectangle
                    if (mNavEnable) {
                        right = width;
                    } else {
                        right = width - mNavHeight;
                    }
                    canvas.drawRoundRect(new RectF(10, 15, right - 10, height - 15),
                            40, 40, mPaint);
                    break;
                case 4:
                    if (mNavEnable) {
                        right = width;
                    } else {
                        right = width - mNavHeight;
                    }
                    // The oval spans x 10 to 2*(right-5) and overhangs the top and bottom by 40%
                    // of the height. Starting at -270 (the bottom point) and sweeping 180 degrees
                    // clockwise fills the left half as a chord segment. With right 300 the oval's
                    // centre is x 300, so the dome's flat side sits on the right edge.
                    canvas.drawArc(new RectF(10, -height * 4 / 10, (right - 5) * 2, height * 14 / 10),
                            -270, 180, false, mPaint);
                    if (!mNavEnable) {
                        canvas.drawRect(new Rect(0, height, right, height + mNavHeight), mPaint);
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (mShape) {
                case 1:  // Trapezoid
                    // The portrait trapezoid sits above the nav bar. With width 1080, height 300,
                    // nav 100: bottom = 200, the top edge runs at y 100 from x 120 to 960, and the
                    // base runs at y 185 from x 30 to 1050, with the strip from 185 to 195.
                    bottom = height - mNavHeight;
                    Path mPath2 = new Path();
                    mPath2.moveTo(120, bottom / 2);
                    mPath2.lineTo(width - 120, bottom / 2);
                    mPath2.lineTo(width - 30, bottom - 15);
                    mPath2.lineTo(30, bottom - 15);
                    mPath2.close();
                    canvas.drawPath(mPath2, mPaint);
                    canvas.drawRect(new RectF(30, bottom - 15, width - 30, bottom - 5), mPaint);
                    RectF rect = new RectF(30, bottom - 15, width - 30, bottom - 5);
                    if (mAlpha < mDefaultAlpha) {
                        mRectPaint.setAlpha(mAlpha);
                    } else {
                        mRectPaint.setAlpha(mDefaultAlpha);
                    }
                    canvas.drawRect(rect, mRectPaint);
                    break;
                case 2:
                    if (mNavEnable) {
                        bottom = height;
                    } else {
                        bottom = height - mNavHeight;
                    }
                    canvas.drawRect(new RectF(0, 10, width, bottom), mPaint);
                    break;
                case 3: // Rounded Rectangle
                    if (mNavEnable) {
                        bottom = height;
                    } else {
                        bottom = height - mNavHeight;
                    }
                    canvas.drawRoundRect(new RectF(15, 10, width - 15, bottom - 10),
                            40, 40, mPaint);
                    break;
                case 4:  // Arc
                    if (mNavEnable) {
                        bottom = height;
                    } else {
                        bottom = height - mNavHeight;
                    }

                    // The oval spans y 10 to 2*(bottom-5) and overhangs both sides by 40% of the
                    // width. From -180 (the left point), a 180-degree sweep fills the upper half.
                    // With bottom 200 the oval runs y 10 to 390 with centre 200, so the dome's
                    // flat base lies on bottom.
                    canvas.drawArc(new RectF(-width * 4 / 10, 10, width * 14 / 10, (bottom - 5) * 2),
                            -180, 180, false, mPaint);
                    if (mNavEnable) {
                        canvas.drawRect(new Rect(0, height, width, height + mNavHeight), mPaint);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reported as translucent because the fill alpha is adjustable and the shapes leave the
     * corners uncovered.
     */
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Affects the fill and, capped at mDefaultAlpha, the trapezoid's black rim on the next draw.
     */
    public final void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    public final void setColor(int color) {
        mColor = color;
        invalidateSelf();
    }

    /**
     * Applies only to the fill paint, not to the black rim paint, and does not request a redraw.
     */
    public final void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    public final void setIsSetting(boolean b) {
        mIsSettingPage = b;
        invalidateSelf();
    }

    public final void setNavEnable(boolean enable) {
        mNavEnable = enable;
        invalidateSelf();
    }

    public final void setNavHeight(int height) {
        mNavHeight = height;
        invalidateSelf();
    }

    public final void setShape(int shape) {
        mShape = shape;
        invalidateSelf();
    }
}
