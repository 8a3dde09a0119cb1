package com.s8.launcher.util;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;

import com.s8.http.EventLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Usage figures, each taken at most once a day: a picture of the desktop and of the drawer as the
 * user has arranged them, kept in the app's files under usage/, and the apps' foreground minutes
 * of the last day, logged as events.
 */
public final class UsageStaUtil {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private UsageStaUtil() {
    }

    /** True, and noted, when the last time under key is a day or more back. */
    private static boolean due(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        long now = System.currentTimeMillis();
        if (now - sp.getLong(key, 0) < DAY) {
            return false;
        }
        sp.edit().putLong(key, now).apply();
        return true;
    }

    private static void screenShot(Context context, String name, View view) throws IOException {
        if (view.getWidth() <= 0 || view.getHeight() <= 0 || !due(context, "usage_shot_" + name)) {
            return;
        }
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        File dir = new File(context.getFilesDir(), "usage");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static void checkDrawerScreenShot(Context context, View dragLayer) throws IOException {
        screenShot(context, "drawer", dragLayer);
    }

    public static void checkDesktopScreenShot(Context context, View dragLayer) throws IOException {
        screenShot(context, "desktop", dragLayer);
    }

    public static void checkSendUsageInfo(Context context) {
        if (!due(context, "usage_info_sent")) {
            return;
        }
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        for (UsageStats stats : usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - DAY, now)) {
            if (stats.getTotalTimeInForeground() > 0) {
                EventLogger.logEvent(context, "usage_info",
                        stats.getPackageName() + ":" + stats.getTotalTimeInForeground() / 60000);
            }
        }
    }
}
