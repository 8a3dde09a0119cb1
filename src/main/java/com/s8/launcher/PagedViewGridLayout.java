package com.s8.launcher;

import android.content.Context;
import android.widget.GridLayout;

/** A page of a paged view laid out as a grid of cellCountX columns (widgets, wallpapers); its owner places the rows. */
public class PagedViewGridLayout extends GridLayout {
    private final int mCellCountX;
    private Runnable mOnLayoutListener;

    public PagedViewGridLayout(Context context, int cellCountX, int cellCountY) {
        super(context, null, 0);
        mCellCountX = cellCountX;
    }

    int getCellCountX() {
        return mCellCountX;
    }

    /** Runs once, after the page's next layout. */
    public void setOnLayoutListener(Runnable r) {
        mOnLayoutListener = r;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mOnLayoutListener != null) {
            Runnable listener = mOnLayoutListener;
            mOnLayoutListener = null;
            listener.run();
        }
    }

    /** Empties the page; what was to run after its layout no longer runs. */
    public void removeAllViewsOnPage() {
        removeAllViews();
        mOnLayoutListener = null;
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }
}
