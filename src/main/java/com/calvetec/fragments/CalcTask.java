package com.calvetec.fragments;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Debug;

import com.calvetec.usage.AppUsage;
import com.calvetec.usage.ProcessUsage;
import com.calvetec.util.SystemUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Beside the file scan: the running apps with the memory of their processes, largest first, and
 * the apps' foreground time over the last day, longest first.
 */
final class CalcTask extends AsyncTask<Void, Void, Void> {
    private final AppState owner;
    private final Context context;

    CalcTask(AppState owner, Context context) {
        this.owner = owner;
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... params) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ProcessUsage> processes = new ArrayList<>();
        List<String> packages = SystemUtils.getLauncherRunningProcesses(context);
        for (String pkg : packages != null ? packages : new ArrayList<String>()) {
            long size = 0;
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.processName.split(":")[0].equals(pkg)) {
                    try {
                        for (Debug.MemoryInfo memory : am.getProcessMemoryInfo(new int[]{info.pid})) {
                            size += memory.getTotalPss() * 1024L;
                        }
                    } catch (Exception e) {
                        // no memory figures for this process
                    }
                }
            }
            processes.add(new ProcessUsage(pkg, size));
        }
        Collections.sort(processes, new SizeComparator(owner));
        List<AppUsage> usages = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 22) {
            long now = System.currentTimeMillis();
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            for (UsageStats stats : usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 86400000L, now)) {
                usages.add(new AppUsage(stats.getPackageName(), stats.getTotalTimeInForeground()));
            }
            Collections.sort(usages, new ValueComparator(owner));
        }
        owner.processes = processes;
        owner.usages = usages;
        return null;
    }
}
