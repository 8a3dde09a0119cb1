// Stand-in for the analytics SDK's action logger (imported under several package names); it logs through android.util.Log.
package com.report.log;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class ActionLogger {
    private static final String TAG = "ActionLogger";

    public static void onResume(Activity activity) {
        Log.d(TAG, "resume " + activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "pause " + activity.getClass().getName());
    }

    public static void resume(Activity activity) {
        onResume(activity);
    }

    public static void pause(Activity activity) {
        onPause(activity);
    }

    public static void log(Context context, String event) {
        Log.d(TAG, event);
    }

    public static void log(Context context, String event, String value) {
        Log.d(TAG, event + " " + value);
    }

    public static void logException(Context context, Throwable e) {
        Log.w(TAG, e);
    }

    public static void logResume(Activity activity) {
        onResume(activity);
    }

    public static void logPause(Activity activity) {
        onPause(activity);
    }
}
