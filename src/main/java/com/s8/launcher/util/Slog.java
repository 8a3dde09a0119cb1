package com.s8.launcher.util;

import android.util.Log;

/** The launcher's debug log. */
public final class Slog {
    private Slog() {
    }

    /** Writes the message to the debug log under the tag. */
    public static void logdebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
