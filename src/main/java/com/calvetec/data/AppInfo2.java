package com.calvetec.data;

import android.graphics.drawable.Drawable;

/**
 * A running app in the battery saver's list: its minutes are what stopping it adds.
 */
public final class AppInfo2 {
    public String packageName;
    public CharSequence label;
    public Drawable icon;
    public int minutes;
    public boolean checked;
}
