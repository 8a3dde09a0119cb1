package com.galtanix.manager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.galtanix.model.OfferSettings;
import com.galtanix.views.LockScreenView;

/**
 * The charging screen's window over the lock screen: started when charging starts with the screen off, stopped
 * when it is swiped away or one of its ads is opened. It also keeps the turn of the ad sources the screen tries.
 */
public class AdManager {
    /** The ad source to try next, counted on from one charging screen to the next. */
    public static int adCounter;
    private static AdManager sInstance;
    private final Context mContext;
    private LockScreenView mView;

    private AdManager(Context context) {
        mContext = context;
    }

    public static synchronized AdManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Whether the user turned the charging screen's ads off. */
    public static boolean isDisabled(Context context) {
        return !OfferSettings.isAdEnabled(context);
    }

    @SuppressWarnings("deprecation")
    public void notifyStarted() {
        if (mView != null) {
            return;
        }
        mView = new LockScreenView(mContext);
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, type, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
        windowManager().addView(mView, params);
        mView.resume();
    }

    public void notifyStopped() {
        if (mView == null) {
            return;
        }
        mView.stopAnimations();
        windowManager().removeView(mView);
        mView = null;
    }

    private WindowManager windowManager() {
        return (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /** Whether the app may draw over other apps; before Android 6 the manifest's permission grants it. */
    public static boolean hasFloatWindowPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
