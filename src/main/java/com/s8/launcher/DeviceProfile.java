package com.s8.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;

/** The launcher's grid on this device: desktop cells, icon and text sizes, the drawer's and folders' grids. */
public class DeviceProfile {
    public float numRows = 5;
    public float numColumns = 4;
    public float iconSize;
    public int iconSizePx;
    public int folderIconSizePx;
    public int folderBackgroundOffset;
    public int edgeMarginPx;
    public float desktopTextSize = 12;
    public float drawerTextSize = 12;
    public Typeface typeface;
    public int typefaceStyle = Typeface.NORMAL;
    public boolean isLandscape;
    public boolean transposeLayoutWithOrientation;
    public int allAppsNumRows = 5;
    public int allAppsNumCols = 4;
    public int allAppsPortraitGridNumRows = 5;
    public int allAppsPortraitGridNumCols = 4;
    public int allAppsLandscapeGridNumRows = 3;
    public int allAppsLandscapeGridNumCols = 6;
    public int folderNumRows = 3;
    public int folderNumColumns = 3;

    /** The dock stands at the side: a phone held in landscape. */
    public boolean isVerticalBarLayout() {
        return isLandscape && transposeLayoutWithOrientation;
    }

    DeviceProfile(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        iconSizePx = Utilities.getIconBitmapSize(context);
        iconSize = iconSizePx / density;
        folderIconSizePx = (int) (iconSizePx * 1.25f);
        folderBackgroundOffset = -(folderIconSizePx - iconSizePx) / 2;
        edgeMarginPx = (int) (8 * density);
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
