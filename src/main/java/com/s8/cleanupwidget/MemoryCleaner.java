package com.s8.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** Frees memory by ending the background processes of other apps, and reads the device's memory. */
public final class MemoryCleaner {
    /**
     * Asks the system to end the background processes of every other installed app (the ones in
     * front or serving it stay); needs KILL_BACKGROUND_PROCESSES.
     */
    public static void clean(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            if (!app.packageName.equals(context.getPackageName())) {
                manager.killBackgroundProcesses(app.packageName);
            }
        }
    }

    /** The memory that the kernel has for use in all (MemTotal of /proc/meminfo), in bytes; 0 if unreadable. */
    public static long getAvailMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", "")) << 10;
                }
            }
        } catch (IOException | NumberFormatException e) {
            // no such file: nothing to count
        }
        return 0L;
    }

    /** The memory free for apps now, in bytes, as the ActivityManager reports it. */
    public static long getMemorySize(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }
}
