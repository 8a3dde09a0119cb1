package com.calvetec.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The battery tool's stored values, in one SharedPreferences file.
 */
public final class Logger {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("calvetec", Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String loadString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }
}
