/*
 * Draws two temperature lines, highs and lows, as points joined by segments with a value label at
 * each point. setData finds the extremes, spreads the days evenly across the width and maps each
 * value to a height, storing x positions in xs and interleaved high and low heights in ys; onDraw
 * only reads those arrays. onSizeChanged reruns setData with the stored arrays so positions follow
 * the new size. Nothing is drawn until setData has completed once.
 */
package com.weather.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class LineChartView extends View {
	/**
	 * One x per day, the center of that day's equal-width slot.
	 */
	float[] xs;
	/**
	 * Twice as long as xs: index 2i holds day i's high and 2i+1 its low.
	 */
	float[] ys;
	int maxValue;
	int minValue;
	int[] highs;
	int[] lows;
	/**
	 * Number of integer values from the lowest low to the highest high, inclusive.
	 */
	private int range = 5;
	private int count = 5;
	private int lineColor = -1;
	private float strokeWidth = 2.0F;
	private int textColor = -1;
	private String unit = "°C";
	private float textSize = 23.0F;
	private int pointColor = -1;
	private float pointRadius = 6.0F;
	private float chartWidth;
	private float chartHeight;
	/**
	 * Total space kept above and below the points for the labels.
	 */
	private float verticalPadding;
	private Paint textPaint;
	private Paint pointPaint;
	private Path path;
	private Paint linePaint;
	private boolean dataReady = false;

	public LineChartView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// Text size, stroke width and point radius come from the layout attributes, with the field
		// defaults as fallbacks; the array is recycled even if a read throws.
		TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.m, 0, 0);
		try {
			this.textSize = a.getDimension(R.styleable.p, 23.0F);
			this.strokeWidth = a.getDimension(R.styleable.n, 2.0F);
			this.pointRadius = a.getDimension(R.styleable.o, 6.0F);
		} finally {
			a.recycle();
		}
		// All three paints take their colors from the field defaults; only the label paint uses
		// the text size read above.
		this.textPaint = new Paint(1);
		this.textPaint.setStyle(Paint.Style.FILL);
		this.textPaint.setColor(this.textColor);
		this.textPaint.setTextSize(this.textSize);
		this.textPaint.setTypeface(
				Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLTPro-Th.otf"));
		this.pointPaint = new Paint(1);
		this.pointPaint.setColor(this.pointColor);
		this.pointPaint.setStyle(Paint.Style.FILL);
		this.linePaint = new Paint(1);
		this.linePaint.setStyle(Paint.Style.FILL);
		this.linePaint.setColor(this.lineColor);
		this.linePaint.setStrokeWidth(this.strokeWidth);
		this.path = new Path();
	}

	/**
	 * Suffix added to every label; nothing is invalidated here, so it shows on the next draw.
	 */
	public final void setUnit(String c) {
		this.unit = c;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.dataReady) {
			float prevHighX = 0.0F;
			float prevHighY = 0.0F;
			float prevLowX = 0.0F;
			float prevLowY = 0.0F;

			// For each day, draws the high point, its segment from the previous high and its
			// centered label above, then the same for the low with the label below.
			for (int i = 0; i < this.xs.length; ++i) {
				canvas.drawCircle(this.xs[i], this.ys[i * 2], this.pointRadius, this.pointPaint);
				if (i != 0) {
					canvas.drawLine(prevHighX, prevHighY, this.xs[i], this.ys[i * 2], this.linePaint);
				}

				prevHighX = this.xs[i];
				prevHighY = this.ys[i * 2];
				String text = this.highs[i] + this.unit;
				// The high label's baseline sits two and a half radii above the point: with radius
				// 6 and a point at y 35, it is at 35 - 3 - 12 = 20.
				canvas.drawText(text, this.xs[i] - this.textPaint.measureText(text) / 2.0F,
						this.ys[i * 2] - this.pointRadius / 2.0F - this.pointRadius * 2.0F, this.textPaint);
				canvas.drawCircle(this.xs[i], this.ys[i * 2 + 1], this.pointRadius, this.pointPaint);
				if (i != 0) {
					canvas.drawLine(prevLowX, prevLowY, this.xs[i], this.ys[i * 2 + 1], this.linePaint);
				}

				prevLowX = this.xs[i];
				prevLowY = this.ys[i * 2 + 1];
				text = this.lows[i] + this.unit;
				// The low label's baseline is one text size plus two radii below the point, so the
				// text sits under it.
				canvas.drawText(text, this.xs[i] - this.textPaint.measureText(text) / 2.0F,
						this.ys[i * 2 + 1] + this.textSize + this.pointRadius * 2.0F, this.textPaint);
			}
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		int horizontalPadding = this.getPaddingLeft() + this.getPaddingRight();
		int verticalPadding = this.getPaddingTop() + this.getPaddingBottom();
		// setData reads these sizes, so data set before the first layout is placed against a zero
		// size until this reruns it.
		this.chartWidth = (float) (w - horizontalPadding);
		this.chartHeight = (float) (h - verticalPadding);
		if (this.chartWidth != 0.0F && this.chartHeight != 0.0F && this.highs != null && this.lows != null
				&& this.highs.length > 0 && this.lows.length > 0) {
			this.setData(this.highs, this.lows);
		}

	}

	public final void setData(int[] highData, int[] lowData) {
		this.highs = highData;
		this.lows = lowData;
		// Arrays of different lengths are stored but leave positions and dataReady as they were.
		if (highData.length == lowData.length && highData != null && lowData != null) {
			this.count = highData.length;
			int high = highData[0];
			int min = lowData[0];

			for (int value : highData) {
				if (value > high) {
					high = value;
				}
			}

			for (int value : lowData) {
				if (value < min) {
					min = value;
				}
			}

			// e.g. highs {30, 28} and lows {20, 18} give max 30, min 18 and range 13.
			this.range = high - min + 1;
			this.maxValue = high;
			this.minValue = min;
			this.xs = new float[this.count];
			// With chartWidth 500 and five days the step is 100, giving xs of 50, 150, 250, 350
			// and 450.
			float xIncrement = this.chartWidth / (float) this.count;

			int i;
			for (i = 0; i < this.xs.length; ++i) {
				this.xs[i] = (float) i * xIncrement + xIncrement / 2.0F;
			}

			// Room for one label plus two radii at the top and bottom: with text size 23 and
			// radius 6, (23 + 12) * 2 = 70.
			this.verticalPadding = (this.textSize + this.pointRadius * 2.0F) * 2.0F;
			// xIncrement is reused as the vertical step per degree over range - 1 intervals: with
			// height 400 that is (400 - 70) / 12 = 27.5.
			xIncrement = (this.chartHeight - this.verticalPadding) / (float) (this.range - 1);
			this.ys = new float[this.xs.length * 2];

			// Even entries hold the high points, odd entries the low points
			for (i = 0; i < this.ys.length; ++i) {
				if (i % 2 == 0) {
					// Heights grow downward from the max: a high of 30 lands at 0 + 35 = 35 and a
					// low of 18 at 12 * 27.5 + 35 = 365, half the padding from each edge.
					this.ys[i] = (float) (this.maxValue - highData[i / 2]) * xIncrement + this.verticalPadding / 2.0F;
				} else {
					this.ys[i] = (float) (this.maxValue - lowData[i / 2]) * xIncrement + this.verticalPadding / 2.0F;
				}
			}

			this.dataReady = true;
			// Both calls are needed so the new positions appear on the next layout and draw.
			this.requestLayout();
			this.invalidate();
		}
	}
}
