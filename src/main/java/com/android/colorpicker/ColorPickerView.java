package com.android.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Saturation/value square with a hue bar on its right and, when enabled, an alpha bar below it.
 * Touching a part sets that component of the color.
 */
public class ColorPickerView extends View {
    private static final int NONE = 0, SV = 1, HUE = 2, ALPHA = 3;
    private final float[] hsv = new float[3];
    private int alpha = 255;
    private boolean alphaSliderVisible = true;
    private int touched = NONE;
    private OnColorChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tracker = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float bar;
    private final float gap;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        bar = 30 * density;
        gap = 10 * density;
        tracker.setStyle(Paint.Style.STROKE);
        tracker.setStrokeWidth(2 * density);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setAlphaSliderVisible(boolean visible) {
        alphaSliderVisible = visible;
        requestLayout();
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    /** Without the alpha bar the color is kept opaque. */
    public void setColor(int color, boolean callback) {
        Color.colorToHSV(color, hsv);
        alpha = alphaSliderVisible ? Color.alpha(color) : 255;
        invalidate();
        if (callback && listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    private float side() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - bar - gap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (8 * bar + gap);
        }
        float side = width - getPaddingLeft() - getPaddingRight() - bar - gap;
        setMeasuredDimension(width, (int) (side + getPaddingTop() + getPaddingBottom()
                + (alphaSliderVisible ? gap + bar : 0)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft(), top = getPaddingTop(), side = side();
        float hueLeft = left + side + gap, alphaTop = top + side + gap;
        int opaque = Color.HSVToColor(new float[]{hsv[0], 1, 1});
        Shader value = new LinearGradient(left, top, left, top + side, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        Shader saturation = new LinearGradient(left, top, left + side, top, Color.WHITE, opaque, Shader.TileMode.CLAMP);
        paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(left, top, left + side, top + side, paint);
        int[] hues = new int[7];
        for (int i = 0; i < 7; i++) {
            hues[i] = Color.HSVToColor(new float[]{360 - i * 60, 1, 1});
        }
        paint.setShader(new LinearGradient(0, top, 0, top + side, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(hueLeft, top, hueLeft + bar, top + side, paint);
        tracker.setColor(Color.BLACK);
        float hueY = top + side - hsv[0] * side / 360;
        canvas.drawRect(hueLeft, hueY - 2, hueLeft + bar, hueY + 2, tracker);
        if (alphaSliderVisible) {
            int rgb = getColor() | 0xFF000000;
            paint.setShader(new LinearGradient(left, 0, left + side, 0, rgb, rgb & 0xFFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(left, alphaTop, left + side, alphaTop + bar, paint);
            float alphaX = left + side - alpha * side / 255;
            canvas.drawRect(alphaX - 2, alphaTop, alphaX + 2, alphaTop + bar, tracker);
        }
        tracker.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(left + hsv[1] * side, top + (1 - hsv[2]) * side, bar / 4, tracker);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float side = side();
        float x = event.getX() - getPaddingLeft(), y = event.getY() - getPaddingTop();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touched = y > side ? (alphaSliderVisible ? ALPHA : NONE) : x > side ? HUE : SV;
        }
        float fx = Math.max(0, Math.min(1, x / side)), fy = Math.max(0, Math.min(1, y / side));
        if (touched == SV) {
            hsv[1] = fx;
            hsv[2] = 1 - fy;
        } else if (touched == HUE) {
            hsv[0] = Math.min(359.99f, (1 - fy) * 360);
        } else if (touched == ALPHA) {
            alpha = Math.round((1 - fx) * 255);
        } else {
            return false;
        }
        invalidate();
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        return true;
    }
}
