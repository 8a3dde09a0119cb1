package com.s8.launcher;

import android.content.ComponentName;
import android.content.Context;

import com.s8.launcher.compat.LauncherActivityInfoCompat;
import com.s8.launcher.compat.LauncherAppsCompat;
import com.s8.launcher.compat.UserHandleCompat;

import java.util.ArrayList;
import java.util.List;

/** The installed apps, and what the last package changes added, removed and modified. */
public class AllAppsList {
    public ArrayList<AppInfo> data = new ArrayList<AppInfo>();
    public ArrayList<AppInfo> added = new ArrayList<AppInfo>();
    public ArrayList<AppInfo> removed = new ArrayList<AppInfo>();
    public ArrayList<AppInfo> modified = new ArrayList<AppInfo>();
    private final IconCache mIconCache;
    private final AppFilter mAppFilter;

    public AllAppsList(IconCache iconCache, AppFilter appFilter) {
        mIconCache = iconCache;
        mAppFilter = appFilter;
    }

    /** Adds the app unless it is filtered out or already listed. */
    public void add(AppInfo info) {
        if (!mAppFilter.shouldShowApp(info.componentName) || findActivity(data, info.componentName) != null) {
            return;
        }
        data.add(info);
        added.add(info);
    }

    public void clear() {
        data.clear();
        added.clear();
        removed.clear();
        modified.clear();
    }

    public int size() {
        return data.size();
    }

    public AppInfo get(int index) {
        return data.get(index);
    }

    public void addPackage(Context context, String packageName, UserHandleCompat user) {
        for (LauncherActivityInfoCompat info : LauncherAppsCompat.getInstance(context).getActivityList(packageName, user)) {
            add(new AppInfo(info, mIconCache));
        }
    }

    public void removePackage(String packageName, UserHandleCompat user) {
        for (int i = data.size() - 1; i >= 0; i--) {
            AppInfo info = data.get(i);
            if (info.componentName.getPackageName().equals(packageName)) {
                removed.add(info);
                data.remove(i);
            }
        }
        mIconCache.removePackage(packageName);
    }

    /** Takes in the package's activities as they are now: new ones added, gone ones removed, others refreshed. */
    public void updatePackage(Context context, String packageName, UserHandleCompat user) {
        List<LauncherActivityInfoCompat> matches = LauncherAppsCompat.getInstance(context)
                .getActivityList(packageName, user);
        if (matches.isEmpty()) {
            removePackage(packageName, user);
            return;
        }
        for (int i = data.size() - 1; i >= 0; i--) {
            AppInfo info = data.get(i);
            if (info.componentName.getPackageName().equals(packageName)
                    && findMatch(matches, info.componentName) == null) {
                removed.add(info);
                data.remove(i);
            }
        }
        mIconCache.removePackage(packageName);
        for (LauncherActivityInfoCompat match : matches) {
            AppInfo info = findActivity(data, match.getComponentName());
            if (info == null) {
                add(new AppInfo(match, mIconCache));
            } else {
                mIconCache.getTitleAndIcon(info, match);
                modified.add(info);
            }
        }
    }

    private static AppInfo findActivity(List<AppInfo> apps, ComponentName component) {
        for (AppInfo info : apps) {
            if (info.componentName.equals(component)) {
                return info;
            }
        }
        return null;
    }

    private static LauncherActivityInfoCompat findMatch(List<LauncherActivityInfoCompat> infos,
                                                        ComponentName component) {
        for (LauncherActivityInfoCompat info : infos) {
            if (info.getComponentName().equals(component)) {
                return info;
            }
        }
        return null;
    }
}
