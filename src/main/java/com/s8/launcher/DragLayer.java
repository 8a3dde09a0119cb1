package com.s8.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

/** The launcher's root view: it holds the desktop, the dock and the panels, and carries the drags. */
public class DragLayer extends FrameLayout {
    private DragController mDragController;
    private TouchCompleteListener mTouchCompleteListener;
    private final android.graphics.Paint mCirclePaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    private int mCircleX;
    private int mCircleY;
    private int mCircleRadius;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(DragController controller) {
        mDragController = controller;
        controller.setDragLayer(this);
    }

    /** Hears once when the touch that registered it ends. */
    public interface TouchCompleteListener {
        void onTouchComplete();
    }

    public void setTouchCompleteListener(TouchCompleteListener listener) {
        mTouchCompleteListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mTouchCompleteListener != null) {
            mTouchCompleteListener.onTouchComplete();
            mTouchCompleteListener = null;
        }
        return mDragController.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mDragController.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    void setCircleCenter(int x, int y) {
        mCircleX = x;
        mCircleY = y;
    }

    /** The circle that grows from an app's icon while the app opens; 0 hides it. */
    public void setCircleRadius(int radius) {
        mCircleRadius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCircleRadius > 0) {
            mCirclePaint.setColor(0xFFFAFAFA);
            canvas.drawCircle(mCircleX, mCircleY, mCircleRadius, mCirclePaint);
        }
    }

    /** 1 when the last touch only closed something that was open, else 0; nothing here closes that way. */
    public int getClickedType() {
        return 0;
    }

    /** The event of this layer's coordinates falls on the view. */
    public boolean isEventOverView(View view, MotionEvent ev) {
        Rect r = new Rect();
        getDescendantRectRelativeToSelf(view, r);
        return r.contains((int) ev.getX(), (int) ev.getY());
    }

    /** The descendant's area in this layer's coordinates. */
    public float getDescendantRectRelativeToSelf(View descendant, Rect r) { // its scale in this layer
        float x = 0;
        float y = 0;
        float scale = 1f;
        View v = descendant;
        while (v != this && v != null) {
            scale *= v.getScaleX();
            x += v.getLeft() + v.getTranslationX();
            y += v.getTop() + v.getTranslationY();
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
            if (v != null && v != this) {
                x -= v.getScrollX();
                y -= v.getScrollY();
            }
        }
        r.set((int) x, (int) y, (int) x + descendant.getWidth(), (int) y + descendant.getHeight());
        return scale;
    }

    /** A point of this layer in the descendant's coordinates. */
    void mapCoordInSelfToDescendent(View descendant, int[] coord) {
        Rect r = new Rect();
        getDescendantRectRelativeToSelf(descendant, r);
        coord[0] -= r.left;
        coord[1] -= r.top;
    }

    // folders
    /** The view's area in this layer's coordinates, from where both are in the window. */
    public void getViewRectRelativeToSelf(View v, Rect r) {
        int[] self = new int[2];
        int[] loc = new int[2];
        getLocationInWindow(self);
        v.getLocationInWindow(loc);
        int left = loc[0] - self[0];
        int top = loc[1] - self[1];
        r.set(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
    }

    /** The frames that resize a desktop widget close; this build opens none, so there is none to close. */
    public void clearAllResizeFrames() {
    }
}
