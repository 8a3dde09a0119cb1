/*
 * Draws a color swatch as concentric circles sized to the drawable's bounds: a tiled transparency
 * pattern behind translucent colors, then a border ring, then the color on top. The pattern comes
 * from R.drawable.bg_transparent and repeats in both directions through a BitmapShader. setColor
 * updates the color paint and invalidates the drawable, so the next draw uses the new color.
 */
package com.kk.preferencelib.preferences.colorpicker.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.kk.preferencelib.R;

public final class ColorSwatchDrawable extends Drawable {
    public int color;

    protected Paint colorPaint;
    public Paint borderPaint;
    public Paint transparencyPaint;
    protected final BitmapShader patternShader;

    private int[] stateSet;
    private int outlineColor;
    private int fillColor;

    public ColorSwatchDrawable(Resources res, int color)        {
        colorPaint = null;
        transparencyPaint = null;
        borderPaint = new Paint();
        stateSet = new int[0];
        outlineColor = 0x80ffffff;
        fillColor = 0x0a000000;

        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The cast requires bg_transparent to resolve to a BitmapDrawable.
        BitmapDrawable transparencyDrawable = (BitmapDrawable) res.getDrawable(R.drawable.bg_transparent);
        Bitmap pattern = transparencyDrawable.getBitmap();
        transparencyPaint = new Paint();
        transparencyPaint.setAntiAlias(true);
        patternShader = new BitmapShader(pattern, Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT);
        transparencyPaint.setShader(patternShader);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        float density = res.getDisplayMetrics().density;
        // The stroke width is 2dp converted to pixels; draw subtracts half of it from the color
        // circle's radius.
        paint.setStrokeWidth(2.0f * density);
        paint.setColor(color);
        colorPaint = paint;
        setColor(color);
    }

    public void setColor(int color) {
        this.color = color;
        colorPaint.setColor(this.color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        final int cx = bounds.centerX();
        final int cy = bounds.centerY();
        // Example: 48x40 bounds on a density-2 screen give rd = 20 and a stroke width of 4, so the
        // pattern circle has radius 19.4, the border 20 and the color circle 18.
        final int rd = Math.min(bounds.width(), bounds.height()) / 2;
        // The pattern is drawn only when alpha is below 255, so opaque colors skip it.
        if (Color.alpha(color) < 255) {
            canvas.drawCircle(cx, cy, rd - 0.6F, transparencyPaint);
        }
        canvas.drawCircle(cx, cy, rd, borderPaint);
        if (colorPaint != null) {
            canvas.drawCircle(cx, cy, rd - colorPaint.getStrokeWidth() / 2, colorPaint);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    /**
     * Always returns false, so view state changes never trigger a redraw of this drawable.
     */
    @Override
    protected boolean onStateChange(int[] stateSet) {
        return false;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and color filter reach only the border and pattern paints; the color paint keeps
        // its own alpha and has no filter.
        borderPaint.setAlpha(alpha);
        transparencyPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        borderPaint.setColorFilter(colorFilter);
        transparencyPaint.setColorFilter(colorFilter);
    }
}
