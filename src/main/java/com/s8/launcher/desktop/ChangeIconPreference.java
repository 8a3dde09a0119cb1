package com.s8.launcher.desktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * The icons that the user gave apps in the drawer (through the edit-info screen), one per activity, kept as PNGs
 * in their own preferences.
 */
public class ChangeIconPreference {
    private final SharedPreferences mPrefs;

    private ChangeIconPreference(Context context) {
        mPrefs = context.getSharedPreferences("change_icon", Context.MODE_PRIVATE);
    }

    /** The icons of the context's app; the preferences themselves are shared, so this holds no state. */
    public static ChangeIconPreference getInstance(Context context) {
        return new ChangeIconPreference(context);
    }

    /** The icon the activity was given, as a Base64 PNG, or null when it keeps its own. */
    public String getValue(String packageName, String className) {
        return mPrefs.getString(packageName + "/" + className, null);
    }

    /** The icon the activity was given, or null. */
    public Bitmap getIcon(String packageName, String className) {
        String value = getValue(packageName, className);
        if (value == null) {
            return null;
        }
        byte[] png = Base64.decode(value, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /** Gives the activity that icon; null gives it back its own. */
    public void setIcon(String packageName, String className, Bitmap icon) {
        String key = packageName + "/" + className;
        if (icon == null) {
            mPrefs.edit().remove(key).apply();
            return;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        mPrefs.edit().putString(key, Base64.encodeToString(png.toByteArray(), Base64.DEFAULT)).apply();
    }
}
