/*
 * Lets the user swipe the lock screen to the right to dismiss it. A rightward move past the touch
 * slop is taken from the children. Later moves go to a GestureDetector with SlideGestureListener.
 * On release a Scroller either carries the content off screen or snaps it back. computeScroll
 * steps that animation each frame and, once a dismiss slide finishes, calls
 * listener.onStateChanged a single time.
 */
package com.galtanix.views;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class SlideLayout extends FrameLayout {

    private GestureDetector gestureDetector;
    private SlideGestureListener gestureListener;
    private boolean isDismissing = false;
    private int touchSlop;
    private Scroller scroller;
    /**
     * The x of the last ACTION_DOWN, the start point for the slop check.
     */
    private float lastX = 0;

    public ChargingCallback listener;

    /**
     * Only the XML constructor exists, so this layout can only be created by inflation.
     */
    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.gestureListener = new SlideGestureListener(this);
        this.gestureDetector = new GestureDetector(context, gestureListener);
        this.scroller = new Scroller(context);
    }

    /** A slide to the right past the touch slop is taken from the children, wherever it starts. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            gestureDetector.onTouchEvent(ev);
        }
        // With a slop of 24 px, a down at x=100 and a move at x=130 gives 30 > 24, so the move is
        // intercepted; leftward moves never are.
        return ev.getAction() == MotionEvent.ACTION_MOVE && ev.getX() - lastX > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The dismiss threshold: a 1080 px wide layout must be dragged past 270 px.
        int distance = getWidth() / 4;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                int scrollX = getScrollX();
                // past a quarter of the width the layout slides away, otherwise it snaps back
                int startX = scrollX >= -distance ? -getScrollX() : -getWidth();
                if (scrollX < -distance) {
                    isDismissing = true;
                }
                // Stops any running scroll so the new one starts from the current position over
                // 450 ms.
                scroller.abortAnimation();
                scroller.startScroll(getScrollX(), getScrollY(), startX, 0, 450);
                ViewCompat.postInvalidateOnAnimation(this);
                Log.e(">>>>", "asdasd");
                return true;
            default:
                return gestureDetector.onTouchEvent(ev);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    protected void onDisplayHint(int hint) {
        super.onDisplayHint(hint);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset moves the scroller on and returns false once it is done. Clearing
        // isDismissing after the callback makes it run once per dismiss, although computeScroll
        // runs on every draw.
        if (scroller.isFinished() || !scroller.computeScrollOffset()) {
            if (isDismissing) {
                if (listener != null) {
                    listener.onStateChanged();
                }
                isDismissing = false;
            }
            return;
        }
        // Applies the next scroll position and asks for another frame, which calls computeScroll
        // again until the scroller is done.
        scrollTo(scroller.getCurrX(), scroller.getCurrY());
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
