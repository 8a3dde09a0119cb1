package com.android.colorpicker.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.galaxys9.launcher.R;

/**
 * Circle filled with the color. A tiled pattern is drawn underneath only for translucent colors,
 * so the transparency stays visible.
 */
public final class SwatchDrawable extends Drawable {
  protected final BitmapShader shader;
  public int color;
  public Paint patternPaint;
  public Paint outlinePaint;
  protected Paint strokePaint;
  private int[] extraColors;
  private int highlightColor;
  private int shadowColor;

  public SwatchDrawable(Resources res, int color) {
    this.strokePaint = null;
    this.patternPaint = null;
    this.outlinePaint = new Paint();
    this.extraColors = new int[0];
    this.highlightColor = -2130706433;
    this.shadowColor = 167772160;
    this.outlinePaint.setAntiAlias(true);
    this.outlinePaint.setStyle(Paint.Style.STROKE);

    // The resource must be a BitmapDrawable, or this cast fails.
    BitmapDrawable bitmapDrawable =
            (BitmapDrawable) res.getDrawable(R.drawable.color_picker_pattern);
    Bitmap bitmap = bitmapDrawable.getBitmap();
    this.patternPaint = new Paint();
    this.patternPaint.setAntiAlias(true);
    // Tiled pattern drawn behind translucent colors.
    this.shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
            Shader.TileMode.REPEAT);
    this.patternPaint.setShader(this.shader);

    Paint paint = new Paint();
    paint.setAntiAlias(true);
    // 2 dp in pixels, for example 6 px at density 3.0.
    paint.setStrokeWidth(2.0F * (res.getDisplayMetrics()).density);
    paint.setColor(color);
    this.strokePaint = paint;

    setColor(color);
  }

  /**
   * Only strokePaint takes the new color. this.color also decides at draw time whether the pattern
   * shows.
   */
  public final void setColor(int color) {
    this.color = color;
    this.strokePaint.setColor(this.color);
    invalidateSelf();
  }

  @Override
  public final void draw(Canvas canvas) {
    Rect bounds = this.getBounds();
    int x = bounds.centerX();
    int y = bounds.centerY();
    int radius = Math.min(bounds.width(), bounds.height()) / 2;
    // Any alpha below 255 shows the pattern. It is inset 0.6 px so its edge stays under the
    // outline.
    if (Color.alpha(this.color) < 255) {
      canvas.drawCircle((float) x, (float) y, (float) radius - 0.6F, this.patternPaint);
    }
    canvas.drawCircle((float) x, (float) y, (float) radius, this.outlinePaint);
    if (this.strokePaint != null) {
      // strokePaint keeps the default fill style, so this is a filled disc inset by half the
      // stroke width. For example, a radius of 48 with a 6 px width fills a radius of 45.
      canvas.drawCircle(
              (float) x, (float) y,
              (float) radius - this.strokePaint.getStrokeWidth() / 2.0F,
              this.strokePaint);
    }
  }

  @Override
  public final int getOpacity() {
    return -3;
  }

  @Override
  protected final boolean onStateChange(int[] state) {
    return false;
  }

  @Override
  public final boolean isStateful() {
    return true;
  }

  @Override
  public final void setAlpha(int alpha) {
    // Applies to outline and pattern only. The color fill in strokePaint is unaffected.
    this.outlinePaint.setAlpha(alpha);
    this.patternPaint.setAlpha(alpha);
  }

  @Override
  public final void setColorFilter(ColorFilter cf) {
    // Like setAlpha, the color fill is left unfiltered.
    this.outlinePaint.setColorFilter(cf);
    this.patternPaint.setColorFilter(cf);
  }
}
