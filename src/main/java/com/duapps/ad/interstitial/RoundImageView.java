/*
 * Clips an ImageView's drawing to a rounded rectangle using offscreen layers. draw first paints a
 * grey rounded rect into an outer layer, then renders the image into an inner layer composited
 * with SRC_IN, so only the pixels over that rect survive. The layer bounds are reset on every
 * layout, and the corner radius starts at 8 dp but can be replaced later.
 */
package com.duapps.ad.interstitial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.duapps.ad.internal.utils.AppUtils;

/**
 * 可以显示圆角图片的UI
 *
 */
public class RoundImageView extends ImageView {
    /**
     * Layer and shape bounds in view coordinates; this stays an empty rect until the first
     * onLayout.
     */
    private final RectF bounds = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint backgroundPaint = new Paint();
    private float cornerRadius;


    public RoundImageView(Context context) {
        super(context);
        init(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.maskPaint.setAntiAlias(true);
        // SRC_IN keeps the inner layer's pixels only where the outer layer's rounded rect is
        // opaque.
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setColor(0xffe3e5e3);
        cornerRadius = AppUtils.dip2px(context, 8);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(bounds, backgroundPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
        // The image layer is composited through maskPaint, which cuts super.draw's output to the
        // rounded rect drawn just before it.
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int w = getWidth();
        int h = getHeight();
        // Bounds follow the view's current size, so a resized view still gets corners at its real
        // edges.
        bounds.set(0, 0, w, h);
    }

    /**
     * Takes the radius in pixels, unlike the default, which init converts from dp; invalidate
     * redraws with the new corners.
     */
    public void setRectRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }
}
