package com.s8.launcher.setting;

import android.content.Context;
import android.view.WindowManager;

/**
 * The eye-protection tint in a toast window: MIUI 8 before Android 7.1 shows it without the permission to draw over
 * other apps (Launcher$109).
 */
public class ColorViewToast extends ColorViewManager {
    private static ColorViewToast sInstance;

    private ColorViewToast(Context context) {
        super(context);
    }

    public static synchronized ColorViewToast getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new ColorViewToast(context);
        }
        return sInstance;
    }

    @Override
    @SuppressWarnings("deprecation")
    int getWindowType() {
        return WindowManager.LayoutParams.TYPE_TOAST;
    }
}
