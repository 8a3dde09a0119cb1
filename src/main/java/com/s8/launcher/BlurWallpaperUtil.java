package com.s8.launcher;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.s8.launcher.setting.data.SettingData;

/**
 * Keeps the blurred wallpaper of the drawer's "Blur wallpaper" style; SettingData holds the id
 * of the wallpaper it was made from, -1 for none.
 */
public final class BlurWallpaperUtil {
    private static Bitmap sBlur;

    private BlurWallpaperUtil() {
    }

    private static int wallpaperId(Context context) {
        return WallpaperManager.getInstance(context).getWallpaperId(WallpaperManager.FLAG_SYSTEM);
    }

    /** The kept blur, or null when there is none or the wallpaper has changed since. */
    public static Bitmap getBlur(Context context) {
        return sBlur != null && SettingData.getBlurWallpaperUniqueId(context) == wallpaperId(context) ? sBlur : null;
    }

    public static void setBlur(Context context, Bitmap blur) {
        sBlur = blur;
        SettingData.setBlurWallpaperUniqueId(context, wallpaperId(context));
    }

    public static void clearBlur() {
        sBlur = null;
    }
}
