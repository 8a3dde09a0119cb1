package com.s8.launcher;

import android.view.View;
import android.view.ViewConfiguration;

/** Performs the view's long click once a press has lasted the long-press timeout. */
public class CheckLongPressHelper {
    private final View mView;
    private boolean mHasPerformedLongPress;
    private final Runnable mPendingCheckForLongPress = this::checkForLongPress;

    public CheckLongPressHelper(View v) {
        mView = v;
    }

    private void checkForLongPress() {
        if (mView.getParent() != null && mView.hasWindowFocus() && !mHasPerformedLongPress) {
            if (mView.performLongClick()) {
                mView.setPressed(false);
                mHasPerformedLongPress = true;
            }
        }
    }

    public void postCheckForLongPress() {
        mHasPerformedLongPress = false;
        mView.removeCallbacks(mPendingCheckForLongPress);
        mView.postDelayed(mPendingCheckForLongPress, ViewConfiguration.getLongPressTimeout());
    }

    public void cancelLongPress() {
        mHasPerformedLongPress = false;
        mView.removeCallbacks(mPendingCheckForLongPress);
    }

    public boolean hasPerformedLongPress() {
        return mHasPerformedLongPress;
    }
}
