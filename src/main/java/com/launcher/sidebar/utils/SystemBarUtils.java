package com.launcher.sidebar.utils;

import android.app.Activity;
import android.content.Context;

import com.s8.launcher.Utilities;
import com.s8.launcher.util.UIUtil;

/** The system bars of a window. */
public final class SystemBarUtils {
    private SystemBarUtils() {
    }

    /** Colours the activity's status bar, where the system lets an app draw it (5.0 and later). */
    public static void setStatusBarColor(Activity activity, int color) {
        UIUtil.setWindowStatusBarColor(activity.getWindow(), color, 0);
    }

    public static int getNavigationBarHeight(Context context) {
        return Utilities.getNavBarHeight(context.getResources());
    }
}
