package com.s8.launcher;

import android.app.Application;
import android.content.Context;

/** The app's Application: it hands its context to the launcher's state. */
public class LauncherApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        LauncherAppState.setApplicationContext(this);
    }

    public static Context getContext() {
        return sContext;
    }
}
