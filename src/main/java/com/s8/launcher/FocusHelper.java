package com.s8.launcher;

import android.view.KeyEvent;
import android.view.View;

/** Moves the focus between the items of the launcher's pages with the keyboard's arrow keys. */
public final class FocusHelper {
    private FocusHelper() {
    }

    /** An arrow key moves the focus to the item beside the focused one in that direction; true when it moved. */
    public static boolean handleAppsCustomizeKeyEvent(View v, int keyCode, KeyEvent e) {
        int direction;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = View.FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = View.FOCUS_RIGHT;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = View.FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = View.FOCUS_DOWN;
                break;
            default:
                return false;
        }
        if (e.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        View next = v.focusSearch(direction);
        return next != null && next.requestFocus(direction);
    }
}
