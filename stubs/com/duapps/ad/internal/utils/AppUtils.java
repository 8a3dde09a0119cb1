// Stand-in for the DU ad SDK's helpers (com.duapps.ad.internal.utils.AppUtils).
package com.duapps.ad.internal.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.FragmentActivity;

import java.util.List;

public final class AppUtils {
    /** Ad slots and placement ids are positive. */
    public static void checkAdPosition(int position) {
        if (position <= 0) {
            throw new IllegalArgumentException("ad position must be positive: " + position);
        }
    }

    public static void checkSid(int sid) {
        checkAdPosition(sid);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** True while the app's own process is the foreground one. */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (context.getPackageName().equals(process.processName)) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Facebook's media view needs API 14. */
    public static boolean supportsMediaView() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static void release(FragmentActivity activity) {
        releaseActivity(activity);
    }

    public static void releaseActivity(FragmentActivity activity) {
        // the stand-ins keep no reference to a screen past its own views, so nothing is held for it here
    }
}
