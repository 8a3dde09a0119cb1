package com.s8.launcher.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/** MIUI, Xiaomi's Android: its version, and its own switch for windows over other apps. */
public final class MiuiUtil {
    private MiuiUtil() {
    }

    /** The MIUI version that "ro.miui.ui.version.name" names ("V8" gives 8); -1 on other systems. */
    public static int getMiuiVersion() {
        try {
            String name = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class)
                    .invoke(null, "ro.miui.ui.version.name");
            return Integer.parseInt(name.substring(1));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return -1;
        }
    }

    /** MIUI lets the app draw over other apps: the app-op of system alert windows is allowed. */
    public static boolean checkFloatWindowPermission(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return ops.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }
}
