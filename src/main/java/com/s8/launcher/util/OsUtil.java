package com.s8.launcher.util;

import android.app.ActivityManager;
import android.content.Context;

/** Facts of the running processes. */
public final class OsUtil {
    private OsUtil() {
    }

    /** The name of the app's process with that id, or null when it isn't running. */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }
}
