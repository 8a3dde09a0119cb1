package com.galaxys9.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.RuntimeEnvironment;

/** Device-side input for tests and the start command: apps shown as installed. */
public final class Device {
    /** Installs an app with a launcher activity, as the package manager of a device would list it. */
    public static ComponentName installApp(String pkg, String activity, String label) {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.nonLocalizedLabel = label;
        app.enabled = true;
        ActivityInfo info = new ActivityInfo();
        info.name = activity.startsWith(".") ? pkg + activity : activity;
        info.packageName = pkg;
        info.nonLocalizedLabel = label;
        info.applicationInfo = app;
        info.exported = true;
        info.enabled = true;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = app;
        pi.firstInstallTime = pi.lastUpdateTime = System.currentTimeMillis();
        shadowOf(context.getPackageManager()).installPackage(pi);
        shadowOf(context.getPackageManager()).addOrUpdateActivity(info);
        ComponentName component = new ComponentName(pkg, info.name);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return component;
    }

    /** Installs the apps of a file: one a line, "package activity label". */
    public static void installApps(String file) throws Exception {
        if (file == null || file.isEmpty()) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get(file))) {
            String[] parts = line.trim().split("\\s+", 3);
            if (parts.length == 3 && !parts[0].startsWith("#")) {
                installApp(parts[0], parts[1], parts[2]);
            }
        }
    }
}
