package com.s8.launcher.util;

import android.app.ActivityManager;
import android.content.Context;

/** The processes of the app. */
public final class OsUtil {
    private OsUtil() {
    }

    /** The name of the running process of that id, or null when none of the app's processes has it. */
    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }
}
