package com.s8.launcher;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

/** Shows the unread counts anew when the call log or the messages change. */
class LauncherUnreadObserver extends ContentObserver {
    private final Launcher mLauncher;

    LauncherUnreadObserver(Launcher launcher) {
        super(new Handler(Looper.getMainLooper()));
        mLauncher = launcher;
    }

    @Override
    public void onChange(boolean selfChange) {
        mLauncher.firstIsUnreadNotification(true);
    }
}
