package com.s8.launcher;

import android.graphics.Point;
import android.support.v7.widget.RecyclerView;

/** The fast-scroll bar along the right edge of a list: its thumb follows the scroll; the item under it gets focus. */
public class BaseRecyclerViewFastScrollBar {
    public interface FastScrollFocusableView {
        void setFastScrollFocused(boolean focused);
    }

    private final RecyclerView mRecyclerView;
    private final int mTouchWidth;
    /** Where the thumb is: its top, in the list's coordinates. */
    public final Point mThumbOffset = new Point();

    public BaseRecyclerViewFastScrollBar(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mTouchWidth = (int) (48 * recyclerView.getResources().getDisplayMetrics().density);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                mThumbOffset.set(rv.getWidth() - mTouchWidth, range <= 0 ? 0
                        : rv.getHeight() * rv.computeVerticalScrollOffset() / rv.computeVerticalScrollRange());
            }
        });
    }

    /** The point lies on the bar's strip along the right edge. */
    public boolean isNearPoint(int x, int y) {
        return x >= mRecyclerView.getWidth() - mTouchWidth && y >= 0 && y <= mRecyclerView.getHeight();
    }
}
