package com.launcher.theme;

import android.graphics.drawable.Drawable;

/** An installed icon theme (an icon pack): its app's name, package and icon. */
public class ThemeIcon {
    private final String appName;
    private final String packageName;
    private final Drawable icon;

    public ThemeIcon(String appName, String packageName, Drawable icon) {
        this.appName = appName;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }
}
