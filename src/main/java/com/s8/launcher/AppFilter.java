package com.s8.launcher;

import android.content.ComponentName;

/** Which apps the launcher lists: every launchable app. */
public class AppFilter {
    public boolean shouldShowApp(ComponentName app) {
        return true;
    }
}
