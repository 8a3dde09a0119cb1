package com.s8.launcher.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Pictures the user chose, kept as files in the launcher's folder. */
public final class WallpaperFileUtils {
    /** The picture chosen as the custom background of folder previews. */
    static final String CUSTOM_PATH = FileUtil.getBasePath() + "/wallpaper/custom.png";

    private WallpaperFileUtils() {
    }

    /** The saved custom picture, or null when none is saved or it doesn't decode. */
    public static Drawable getSaveCustomDrawable(Resources res) {
        Bitmap bitmap = BitmapFactory.decodeFile(CUSTOM_PATH);
        return bitmap == null ? null : new BitmapDrawable(res, bitmap);
    }
}
