/*
 * Draws a horizontal line under each RecyclerView item except the last laid-out child, painted
 * after the items themselves. Space is reserved below every item, and the line is then painted
 * into that gap.
 */
package com.calvetec.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public final class DividerDecoration extends RecyclerView.ItemDecoration {

	private Paint paint = new Paint();
	
	/**
	 * Colour 0 is fully transparent in ARGB, so this variant paints an invisible line.
	 */
	public DividerDecoration() {
		this(0);
	}
	
	public DividerDecoration(int color) {
		paint.setColor(color);
		paint.setAntiAlias(true);
		paint.setDither(true);
	}
	
	@Override
	public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Reserves 1dp below each item, e.g. 3px at density 3.0, with the int cast truncating any
		// fraction.
		int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, parent.getResources().getDisplayMetrics());
		outRect.set(0, 0, 0, dividerHeight);	
	}
	
	@Override
	public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		// Line thickness is 0.5dp truncated to whole pixels: at density 3.0 this is 1px, while at
		// density 1.5 the 0.75 truncates to 0.
		int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, parent.getResources().getDisplayMetrics());
		RecyclerView.LayoutManager manager = parent.getLayoutManager();
		int childCount = manager.getChildCount();
		Rect bounds = new Rect();
		// Stops at childCount - 1 so no line is drawn under the last attached child.
		for (int i = 0; i < childCount - 1; i++) {
			View child = manager.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
	        int top = child.getBottom() + params.bottomMargin;
	        int bottom = top + dividerHeight;
	        // Inset horizontally by the child's padding and margins so the line spans only its
	        // content width.
	        bounds.set(child.getLeft() + child.getPaddingLeft() + params.leftMargin,
                    top,
                    child.getRight() - child.getPaddingRight() - params.rightMargin,
                    bottom);
	        canvas.drawRect(bounds, paint);
		}
	}
}
