package com.s8.launcher;

import android.graphics.Rect;
import android.util.DisplayMetrics;

/** The sizes a widget takes on the desktop. */
public final class AppWidgetResizeFrame {
    private AppWidgetResizeFrame() {
    }

    /**
     * The size in dp of spanX by spanY cells: rect.left and rect.bottom the width and the height upright,
     * rect.right and rect.top the width and the height on its side (landscape), where the cells are wider and lower.
     */
    static Rect getWidgetSizeRanges(Launcher launcher, int spanX, int spanY, Rect rect) {
        DisplayMetrics metrics = launcher.getResources().getDisplayMetrics();
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        float shortSide = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        float longSide = Math.max(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        int portWidth = (int) (spanX * shortSide / grid.numColumns);
        int portHeight = (int) (spanY * longSide / (grid.numRows + 1));
        int landWidth = (int) (spanX * longSide / grid.numColumns);
        int landHeight = (int) (spanY * shortSide / (grid.numRows + 1));
        rect.set(portWidth, landHeight, landWidth, portHeight);
        return rect;
    }
}
