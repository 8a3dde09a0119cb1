/*
 * Frame layout base for hosted widgets that watches for a long press at the parent level, so the
 * widget can be picked up even when its children handle touches. A down event seen in
 * onInterceptTouchEvent starts the CheckLongPressHelper check and registers this view as the
 * DragLayer's touch-complete listener. An up or cancel event, or onTouchComplete, cancels the
 * pending check. Once the helper reports a long press, the next intercepted event is consumed and
 * the check is reset.
 */
package com.s8.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class LauncherKKWidgetHostView extends FrameLayout implements
		DragLayer.TouchCompleteListener {

	public LauncherKKWidgetHostView(Context context) {
		this(context, null);
	}

	public LauncherKKWidgetHostView(Context context, AttributeSet attrs) {
		super(context, attrs);
        // The drag layer is only fetched when the context is a Launcher; otherwise it stays null
        // and the touch-complete registration on down is skipped.
        if (context instanceof Launcher) {
            mDragLayer = ((Launcher) context).getDragLayer();
        }
	}

	public LauncherKKWidgetHostView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle, 0);
        if (context instanceof Launcher) {
            mDragLayer = ((Launcher) context).getDragLayer();
        }
		
	}
	
    private CheckLongPressHelper mLongPressHelper = new CheckLongPressHelper(this);
    private DragLayer mDragLayer;


    public void cancelLongPress() {
        super.cancelLongPress();
        mLongPressHelper.cancelLongPress();
    }

	/**
	 * Blocks descendant focus, so views inside the widget never take focus through this host.
	 */
	@Override
	public int getDescendantFocusability() {
		return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Consume any touch events for ourselves after longpress is triggered
        if (mLongPressHelper.hasPerformedLongPress()) {
            mLongPressHelper.cancelLongPress();
            return true;
        }

        // Watch for longpress events at this level to make sure
        // users can always pick up this widget
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLongPressHelper.postCheckForLongPress();
                if (mDragLayer != null) {
                    mDragLayer.setTouchCompleteListener(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mLongPressHelper.cancelLongPress();
                break;
        }

        // Otherwise continue letting touch events fall through to children
        return false;
	}

	/**
	 * Returns false for every action, so this view never claims the gesture itself; it only
	 * cancels the pending long-press check on up or cancel.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            mLongPressHelper.cancelLongPress();
            break;
        }
        return false;
	}

    @Override
    public final void onTouchComplete() {
        mLongPressHelper.cancelLongPress();
    }

	public static Rect getDefaultPaddingForWidget() {
		return new Rect(0, 0, 0, 0);
	}

}
