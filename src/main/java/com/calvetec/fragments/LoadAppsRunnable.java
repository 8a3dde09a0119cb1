package com.calvetec.fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.calvetec.data.AppInfo2;
import com.calvetec.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the running apps that have a launcher entry, off the main thread, and hands them to the
 * fragment's AppLoader. Stopping an app adds one minute plus one for each 10 MB its processes
 * hold.
 */
final class LoadAppsRunnable implements Runnable {
    private final AdvancedFragment fragment;
    private final Context context;

    LoadAppsRunnable(AdvancedFragment fragment) {
        this.fragment = fragment;
        this.context = fragment.activity.getApplicationContext();
    }

    @Override
    public void run() {
        PackageManager pm = context.getPackageManager();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<AppInfo2> apps = new ArrayList<>();
        List<String> packages = SystemUtils.getLauncherRunningProcesses(context);
        for (String pkg : packages != null ? packages : new ArrayList<String>()) {
            AppInfo2 app = new AppInfo2();
            app.packageName = pkg;
            try {
                ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                app.label = pm.getApplicationLabel(info);
                app.icon = pm.getApplicationIcon(info);
            } catch (PackageManager.NameNotFoundException e) {
                app.label = pkg;
            }
            long kb = 0;
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.processName.split(":")[0].equals(pkg)) {
                    try {
                        kb += am.getProcessMemoryInfo(new int[]{process.pid})[0].getTotalPss();
                    } catch (Exception e) {
                        // no memory figures for this process
                    }
                }
            }
            app.minutes = 1 + (int) (kb / 10240);
            apps.add(app);
        }
        fragment.updater.obtainMessage(0, apps).sendToTarget();
    }
}
