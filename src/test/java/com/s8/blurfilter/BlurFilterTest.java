package com.s8.blurfilter;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.s8.launcher.BlurWallpaperUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurFilterTest {

    private static Bitmap blurredBackground(Bitmap src, Context context) {
        View view = new View(context);
        BlurFilter.blur(src, view);
        return ((BitmapDrawable) view.getBackground()).getBitmap();
    }

    @Test
    public void wallpaperBlurSoftensAnEdgeAndIsKeptForThatWallpaper() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BlurWallpaperUtil.clearBlur();
        Bitmap src = Bitmap.createBitmap(400, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(src);
        canvas.drawColor(Color.BLACK);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        canvas.drawRect(200, 0, 400, 80, white);

        Bitmap blurred = blurredBackground(src, context);
        int w = blurred.getWidth(), y = blurred.getHeight() / 2;
        assertTrue(Color.red(blurred.getPixel(0, y)) < 10 && Color.red(blurred.getPixel(w - 1, y)) > 245);
        int atEdgeLeft = Color.red(blurred.getPixel(w / 2 - 1, y)), atEdgeRight = Color.red(blurred.getPixel(w / 2, y));
        assertTrue(atEdgeLeft > 60 && atEdgeRight < 195);

        assertSame(blurred, blurredBackground(src, context));
        WallpaperManager.getInstance(context).setBitmap(src);
        Bitmap afterChange = blurredBackground(src, context);
        assertNotSame(blurred, afterChange);
        BlurWallpaperUtil.clearBlur();
        assertNotSame(afterChange, blurredBackground(src, context));
    }
}
