package com.s8.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.util.Log;

import com.s8.launcher.compat.LauncherActivityInfoCompat;
import com.s8.launcher.compat.UserHandleCompat;

import java.util.ArrayList;

/** An app of the drawer, or one of the edit mode's tools (specialTag). */
public class AppInfo extends ItemInfo {
    static final int DOWNLOADED_FLAG = 1;
    static final int UPDATED_SYSTEM_APP_FLAG = 2;

    public ComponentName componentName;
    public Intent intent;
    public CharSequence title;
    public Bitmap iconBitmap;
    public boolean usingLowResIcon;
    public long firstInstallTime;
    public int flags;
    public UserHandleCompat user = UserHandleCompat.myUserHandle();
    /** The edit mode's tool that this entry stands for (256 ...), 0 for an app. */
    public int specialTag;
    /** The launcher action that this entry stands for in the gesture app chooser (1 ... 14), 0 for an app. */
    public int guestureTag;
    /** The notification toolbar's tool that this entry stands for, null for an app. */
    public String toolbarTag;

    public AppInfo() {
        itemType = 1;
    }

    public AppInfo(LauncherActivityInfoCompat info, IconCache iconCache) {
        componentName = info.getComponentName();
        container = -1;
        firstInstallTime = info.getFirstInstallTime();
        flags = initFlags(info);
        intent = makeLaunchIntent(componentName);
        itemType = 0;
        iconCache.getTitleAndIcon(this, info);
    }

    static Intent makeLaunchIntent(ComponentName component) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    public static int initFlags(LauncherActivityInfoCompat info) {
        int appFlags = info.getApplicationInfo().flags;
        int flags = 0;
        if ((appFlags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            flags |= DOWNLOADED_FLAG;
            if ((appFlags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                flags |= UPDATED_SYSTEM_APP_FLAG;
            }
        }
        return flags;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public ShortcutInfo makeShortcut() {
        ShortcutInfo shortcut = new ShortcutInfo();
        shortcut.itemType = 0;
        shortcut.title = title;
        shortcut.intent = new Intent(intent);
        shortcut.setIcon(iconBitmap);
        shortcut.usingLowResIcon = usingLowResIcon;
        shortcut.user = user;
        shortcut.flags = flags;
        shortcut.contentDescription = title;
        return shortcut;
    }

    public static void dumpApplicationInfoList(String label, ArrayList<AppInfo> list) {
        Log.d("Launcher", label + " size=" + list.size());
        for (AppInfo info : list) {
            Log.d("Launcher", "   title=\"" + info.title + "\" firstInstallTime=" + info.firstInstallTime);
        }
    }

    @Override
    public String toString() {
        return "AppInfo(" + title + " " + componentName + ")";
    }
}
