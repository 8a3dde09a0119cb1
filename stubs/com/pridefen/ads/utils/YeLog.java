// Stands in for the pridefen ad SDK's com.pridefen.ads.utils.YeLog.
package com.pridefen.ads.utils;

import android.util.Log;

public final class YeLog {
    private static final String TAG = "pridefen";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
