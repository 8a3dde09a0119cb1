package com.s8.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/** Draws the previews of widgets: the app's own from its preview images, a system widget from its provider's. */
public class WidgetPreviewLoader {
    private final Context mContext;
    /** The size of a desktop cell. */
    private final int mCellWidth;
    private final int mCellHeight;

    public WidgetPreviewLoader(Launcher launcher, IconCache iconCache) {
        mContext = launcher;
        DisplayMetrics metrics = launcher.getResources().getDisplayMetrics();
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        mCellWidth = (int) (metrics.widthPixels / grid.numColumns);
        mCellHeight = (int) (metrics.heightPixels / (grid.numRows + 1));
    }

    /** The widest a preview of a widget of spanX cells may be: that many cells. */
    public int maxWidthForWidgetPreview(int spanX) {
        return spanX * mCellWidth;
    }

    /** The highest a preview may be: four rows of cells, the most any widget here spans. */
    public int maxHeightForWidgetPreview() {
        return 4 * mCellHeight;
    }

    /**
     * The preview of one of the app's own widgets: the package's image previewImage, no wider than maxWidth; the
     * width it had before it was scaled goes to preScaledWidthOut[0]. preview is drawn into when it is given.
     */
    public static Bitmap generateKKWidgetPreview(PackageManager packageManager, String packageName, int previewImage,
                                                 int maxWidth, Bitmap preview, int[] preScaledWidthOut) {
        Drawable drawable;
        try {
            drawable = packageManager.getResourcesForApplication(packageName).getDrawable(previewImage, null);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(packageName, e);
        }
        return render(drawable, maxWidth, preview, preScaledWidthOut);
    }

    /** The preview of a system widget: its provider's preview image, or its icon when it has none. */
    public Bitmap generateWidgetPreview(AppWidgetProviderInfo info, int maxWidth, Bitmap preview,
                                        int[] preScaledWidthOut) {
        int density = mContext.getResources().getDisplayMetrics().densityDpi;
        Drawable drawable = info.loadPreviewImage(mContext, density);
        if (drawable == null) {
            drawable = info.loadIcon(mContext, density);
        }
        return render(drawable, maxWidth, preview, preScaledWidthOut);
    }

    /** Draws the drawable at its own size (half as high as maxWidth when it has none), scaled down to maxWidth. */
    private static Bitmap render(Drawable drawable, int maxWidth, Bitmap preview, int[] preScaledWidthOut) {
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : maxWidth;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(1, maxWidth / 2);
        if (preScaledWidthOut != null) {
            preScaledWidthOut[0] = width;
        }
        float scale = width > maxWidth ? maxWidth / (float) width : 1f;
        int scaledWidth = Math.max(1, (int) (width * scale));
        int scaledHeight = Math.max(1, (int) (height * scale));
        if (preview == null || preview.getWidth() < scaledWidth || preview.getHeight() < scaledHeight) {
            preview = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }
        renderDrawableToBitmap(drawable, preview, 0, 0, scaledWidth, scaledHeight);
        return preview;
    }

    public static void renderDrawableToBitmap(Drawable d, Bitmap bitmap, int x, int y, int w, int h) {
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(x, y, x + w, y + h);
        d.draw(canvas);
        canvas.setBitmap(null);
    }
}
