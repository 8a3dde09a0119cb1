package com.s8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Pages whose items are picked up by a long press, while the pages rest; one drag at a time. */
public class PagedViewWithDraggableItems extends PagedView implements View.OnLongClickListener, View.OnTouchListener {
    private boolean mIsDragging;

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts dragging the item; false when a drag is on already. */
    protected boolean beginDragging(View v) {
        boolean wasDragging = mIsDragging;
        mIsDragging = true;
        return !wasDragging;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!v.isInTouchMode() || mNextPage != -1 || isPageMoving()) {
            return false;
        }
        return beginDragging(v);
    }

    /** A new touch on an item ends the last drag. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mIsDragging = false;
        }
        return false;
    }
}
