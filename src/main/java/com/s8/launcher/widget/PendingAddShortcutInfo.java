package com.s8.launcher.widget;

import android.content.pm.ActivityInfo;

import com.s8.launcher.PendingAddItemInfo;

/** A shortcut that an app offers (its create-shortcut activity), being added to the desktop. */
public class PendingAddShortcutInfo extends PendingAddItemInfo {
    public final ActivityInfo activityInfo;

    public PendingAddShortcutInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }
}
