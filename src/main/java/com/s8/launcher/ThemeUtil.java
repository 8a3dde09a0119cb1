package com.s8.launcher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.s8.launcher.setting.data.SettingData;

/** The chosen icon theme: an installed theme package whose drawables iconback, iconmask and iconupon dress icons. */
public class ThemeUtil {
    private Resources mResources;
    private String mPackageName;

    ThemeUtil(Context context) {
        mPackageName = SettingData.getThemePackageName(context);
        try {
            mResources = context.getPackageManager().getResourcesForApplication(mPackageName);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            mResources = null;
        }
    }

    /** The theme's drawable of that name, or null. */
    Drawable getDrawable(String name) {
        if (mResources == null) {
            return null;
        }
        int id = mResources.getIdentifier(name, "drawable", mPackageName);
        return id == 0 ? null : mResources.getDrawable(id, null);
    }

    public boolean supportIconMask() {
        return getDrawable("iconmask") != null;
    }
}
