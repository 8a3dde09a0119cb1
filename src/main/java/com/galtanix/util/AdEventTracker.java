package com.galtanix.util;

import android.content.Context;

import com.s8.http.EventLogger;

/** Tracks the ad events through the app's event logger. */
public class AdEventTracker {
    public static void track(Context context, String event) {
        EventLogger.trackEvent(context, event);
    }

    public static void track(Context context, String event, String label) {
        EventLogger.trackEvent(context, event, label);
    }
}
