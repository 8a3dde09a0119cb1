package com.s8.launcher.util;

import android.graphics.Bitmap;

/** Bitmap helpers of the launcher's icons. */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /** The bitmap scaled by the factor, as the desktop and the dock draw their icons; 1 gives the bitmap itself. */
    public static Bitmap getScaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null || scale == 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
