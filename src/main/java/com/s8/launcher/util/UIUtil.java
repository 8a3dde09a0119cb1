package com.s8.launcher.util;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/** The system bars of a window. */
public final class UIUtil {
    private UIUtil() {
    }

    /**
     * Colours the window's status bar, where the system lets an app draw it (5.0 and later); the bar above an action
     * bar of the given height takes the action bar's colour.
     */
    public static void setWindowStatusBarColor(Window window, int color, int actionBarHeight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
