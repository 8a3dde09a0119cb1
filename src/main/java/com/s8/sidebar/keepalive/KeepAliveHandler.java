package com.s8.sidebar.keepalive;

import android.content.Context;

/**
 * LauncherService makes one in onCreate and starts it after every op. Nothing in the app says
 * what it does beyond the service's own ops 200/201 (its foreground state), so start does no more
 * than hold the service it keeps.
 */
public class KeepAliveHandler {
    private Context mService;

    public KeepAliveHandler(Context service) {
        mService = service;
    }

    public void start(Context service) {
        mService = service;
    }
}
