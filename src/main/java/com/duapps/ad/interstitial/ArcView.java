/*
 * Draws a filled upper half of an oval whose bounds and colour are fixed once, at construction,
 * from the screen width and the ArcLevel and ArcColor attributes. Every constructor runs the same
 * initializer, so onDraw only replays the precomputed rect and paint.
 */
package com.duapps.ad.interstitial;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.duapps.ad.R;

/**
 * 可以画弧线的view
 *
 */
public class ArcView extends View {

    private Paint arcPaint;

    private RectF arcBounds;

    public ArcView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Arc);
        // ArcLevel defaults to 10 and is clamped to 1..1000, which also keeps the divisions on the
        // next line from dividing by zero.
        int level = Math.min(Math.max(a.getInt(R.styleable.Arc_ArcLevel, 10), 1), 1000);
        // The oval hangs over both sides by width/level and is width/2 tall, and it ignores the
        // view's own size: a 1080 px screen at level 10 gives left -108, right 1188, top 0, bottom
        // 540.
        arcBounds = new RectF(-widthPixels / level, 0, widthPixels + widthPixels / level, widthPixels / 2);
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(a.getColor(R.styleable.Arc_ArcColor, 0xffffffff));
        arcPaint.setStyle(Paint.Style.FILL);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        // A start of 180 with a sweep of 180 fills the top half of the oval, so the example above
        // covers y 0 to 270.
        canvas.drawArc(arcBounds, 180, 180, false, arcPaint);
    }
}
