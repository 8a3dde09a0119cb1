package com.s8.launcher.setting;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * The eye-protection overlay: a warm tint in a window of its own over every screen, which lets touches through.
 * Launcher$109 adds it while eye protection is on. On Android 8 and later the window is an application overlay, as
 * com.galtanix.manager.AdManager's is, which needs the permission to draw over other apps.
 */
public class ColorViewManager {
    /** The tint: a translucent amber that takes the blue out of the screen. */
    static final int EYE_PROTECTION_COLOR = 0x40FF8F00;
    private static ColorViewManager sInstance;
    final Context mContext;
    private View mColorView;

    ColorViewManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ColorViewManager getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new ColorViewManager(context);
        }
        return sInstance;
    }

    /** The window's type: an application overlay on Android 8 and later, a phone window before. */
    @SuppressWarnings("deprecation")
    int getWindowType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /** Shows the tint; it stays while it shows. */
    public void addView() {
        if (mColorView != null) {
            return;
        }
        mColorView = new View(mContext);
        mColorView.setBackgroundColor(EYE_PROTECTION_COLOR);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, getWindowType(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        windowManager().addView(mColorView, params);
    }

    public void removeView() {
        if (mColorView != null) {
            windowManager().removeView(mColorView);
            mColorView = null;
        }
    }

    private WindowManager windowManager() {
        return (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }
}
