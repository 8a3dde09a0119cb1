package com.calvetec.fragments;

import android.os.Handler;
import android.os.Looper;

/**
 * Carries the running apps that LoadAppsRunnable lists to the fragment's ToggleCallback on the
 * main thread.
 */
final class AppLoader extends Handler {
    AppLoader(AdvancedFragment fragment) {
        super(Looper.getMainLooper(), fragment.listener);
    }
}
