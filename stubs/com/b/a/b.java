// Stand-in for the analytics SDK (com.b.a.b, an obfuscated event-tracking library): it only logs the events.
package com.b.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class b {
    private static final String TAG = "Analytics";

    /** A screen of the app went to the background. */
    public static void a(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    /** A screen of the app came to the front. */
    public static void b(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void b(Context context, String eventId) {
        Log.d(TAG, eventId);
    }

    public static void a(Context context, Throwable error) {
        Log.w(TAG, "reported", error);
    }

    public static void a(Context context, String eventId, Map<String, String> values) {
        Log.d(TAG, eventId + " " + values);
    }
}
