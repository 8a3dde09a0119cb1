// Stand-in for the DU ad SDK's blur helper (com.duapps.ad.base.image.ImageBlurUtils): a box blur of a scaled-down
// copy; the cover is darkened as well, so that white text on it stays readable.
package com.duapps.ad.base.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class ImageBlurUtils {
    public static Bitmap blur(Bitmap source, int radius) {
        int w = Math.max(1, source.getWidth() / 4);
        int h = Math.max(1, source.getHeight() / 4);
        Bitmap out = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        int r = Math.max(1, radius / 4);
        pass(pixels, w, h, r, true);
        pass(pixels, w, h, r, false);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    public static Bitmap blurCover(Bitmap source, int radius) {
        Bitmap out = blur(source, radius);
        new Canvas(out).drawColor(0x66000000);
        return out;
    }

    /** Averages each pixel with its r neighbours on each side, along rows or along columns. */
    private static void pass(int[] p, int w, int h, int r, boolean rows) {
        int[] out = new int[p.length];
        int len = rows ? w : h;
        for (int line = 0; line < (rows ? h : w); line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = p[rows ? line * w + k : k * w + line];
                    a += c >>> 24;
                    red += (c >> 16) & 255;
                    g += (c >> 8) & 255;
                    b += c & 255;
                }
                out[rows ? line * w + i : i * w + line] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        System.arraycopy(out, 0, p, 0, p.length);
    }
}
