package com.s8.blurfilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.s8.launcher.BlurWallpaperUtil;
import com.weather.widget.StackBlur;

/** Blurs the wallpaper into a view's background. */
public final class BlurFilter {
    /** The wallpaper is blurred at this fraction of its size, which widens the blur as much. */
    private static final int SCALE = 4;

    private BlurFilter() {
    }

    /** Sets view's background to a blur of src; the blur is kept for the wallpaper it came from. */
    public static void blur(Bitmap src, View view) {
        Context context = view.getContext();
        Bitmap blurred = BlurWallpaperUtil.getBlur(context);
        if (blurred == null) {
            blurred = blurred(src);
            BlurWallpaperUtil.setBlur(context, blurred);
        }
        view.setBackground(new BitmapDrawable(view.getResources(), blurred));
    }

    /** Sets view's background to a blur of src, made anew (not the wallpaper's kept one). */
    public static void applyBlur(Bitmap src, View view) {
        view.setBackground(new BitmapDrawable(view.getResources(), blurred(src)));
    }

    private static Bitmap blurred(Bitmap src) {
        Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, src.getWidth() / SCALE),
                Math.max(1, src.getHeight() / SCALE), true);
        return StackBlur.blur(small.isMutable() ? small : small.copy(Bitmap.Config.ARGB_8888, true));
    }
}
