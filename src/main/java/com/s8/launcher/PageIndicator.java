package com.s8.launcher;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/** A row of markers under a paged view, one for each page; the current page's marker is bright. */
public class PageIndicator extends LinearLayout {
    /** Round markers of one size. */
    public static final int TYPE_NORMAL = 0;
    private int mIndicatorType = TYPE_NORMAL;
    private int mActiveMarker = -1;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** The markers' look; round dots (TYPE_NORMAL) are the only one. */
    public void setmIndicatorType(int type) {
        mIndicatorType = type;
    }

    private static GradientDrawable markerDrawable() {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFFFFFF);
        return dot;
    }

    void addMarker() {
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        View marker = new View(getContext());
        marker.setBackground(markerDrawable());
        LayoutParams lp = new LayoutParams(size, size);
        lp.leftMargin = lp.rightMargin = size / 2;
        addView(marker, lp);
        setActiveMarker(mActiveMarker);
        // pages are built while the paged view is measured, when a layout asked for here would be lost
        post(this::requestLayout);
    }

    void removeMarker() {
        if (getChildCount() > 0) {
            removeViewAt(getChildCount() - 1);
        }
    }

    /** The page's marker shows bright, the others dim. */
    void setActiveMarker(int page) {
        mActiveMarker = page;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == page ? 1f : 0.4f);
        }
    }
}
