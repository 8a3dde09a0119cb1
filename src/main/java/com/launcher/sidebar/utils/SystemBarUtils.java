package com.launcher.sidebar.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import com.s8.launcher.Utilities;

/** The system bars of a window. */
public final class SystemBarUtils {
    private SystemBarUtils() {
    }

    /** Colours the activity's status bar, where the system lets an app draw it (5.0 and later). */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public static int getNavigationBarHeight(Context context) {
        return Utilities.getNavBarHeight(context.getResources());
    }
}
