package com.s8.launcher;

import android.view.MotionEvent;
import android.view.View;

/** A press of the stylus button on the view counts as a long click. */
public class StylusEventHelper {
    private final View mView;
    private boolean mIsButtonPressed;

    public StylusEventHelper(View view) {
        mView = view;
    }

    /** Returns true when the event was a stylus button press that performed the long click. */
    public boolean checkAndPerformStylusEvent(MotionEvent event) {
        boolean stylusButtonDown = event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS
                && (event.getButtonState() & MotionEvent.BUTTON_STYLUS_PRIMARY) != 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (stylusButtonDown && !mIsButtonPressed) {
                    mIsButtonPressed = true;
                    return mView.performLongClick();
                }
                mIsButtonPressed &= stylusButtonDown;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsButtonPressed = false;
                break;
        }
        return false;
    }

    public boolean inStylusButtonPressed() {
        return mIsButtonPressed;
    }
}
