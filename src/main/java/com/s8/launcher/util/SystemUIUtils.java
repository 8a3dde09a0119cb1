package com.s8.launcher.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/** What the system UI lets the launcher do. */
public final class SystemUIUtils {
    private SystemUIUtils() {
    }

    /** The user let the launcher read notifications (its notification listener is on), as the unread badges need. */
    public static boolean isNotificationListenerServiceEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
