package com.s8.launcher;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.s8.launcher.setting.data.SettingData;

public final class Utilities {
    public static final boolean ATLEAST_JB_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    /** This build is not the maker's iOS-style launcher. */
    public static final boolean IS_IOS_LAUNCHER = false;
    /** Nor the maker's S8 launcher (com.s8.launcher) or N launcher. */
    public static final boolean IS_S8_LAUNCHER = false, IS_NN_LAUNCHER = false;

    private static final Canvas sCanvas = new Canvas();

    static {
        sCanvas.setDrawFilter(new android.graphics.PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }

    public static int pxFromDp(float dp, android.util.DisplayMetrics metrics) {
        return DynamicGrid.pxFromDp(dp, metrics);
    }

    /** A point of the ancestor's coordinates in the descendant's coordinates. */
    public static void mapCoordInSelfToDescendent(android.view.View descendant, android.view.View root, int[] coord) {
        android.view.View v = descendant;
        while (v != root && v != null) {
            coord[0] -= v.getLeft() - v.getScrollX();
            coord[1] -= v.getTop() - v.getScrollY();
            v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null;
        }
    }

    /** The id of the home screen's wallpaper, "" where it can't be read. */
    public static String getWallpaperUniqueId(Context context) {
        try {
            return String.valueOf(android.app.WallpaperManager.getInstance(context)
                    .getWallpaperId(android.app.WallpaperManager.FLAG_SYSTEM));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The height of the navigation bar, in pixels; 0 where the system names none. */
    public static int getNavBarHeight(android.content.res.Resources res) {
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }

    /** Whether the device shows an on-screen navigation bar. */
    public static boolean hasNavBar(android.content.res.Resources res) {
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id != 0 && res.getBoolean(id);
    }

    /** The size of an icon bitmap, in pixels. */
    static int getIconBitmapSize(Context context) {
        return context.getResources().getDimensionPixelSize(com.galaxys9.launcher.R.dimen.app_icon_size);
    }

    /** The scale that the settings give icons of a kind: 1 desktop, 2 app drawer, 3 dock; others keep their size. */
    private static float getIconScale(Context context, int mode) {
        switch (mode) {
            case 1:
                return SettingData.getDesktopIconScale(context);
            case 2:
                return SettingData.getDrawerIconScale(context);
            case 3:
                return SettingData.getDockIconSize(context);
            default:
                return 1f;
        }
    }

    /** The size of an icon of that kind, in pixels. */
    public static int getIconSize(Context context, int mode) {
        return (int) (getIconBitmapSize(context) * getIconScale(context, mode));
    }

    public static FastBitmapDrawable createIconDrawable(Bitmap icon) {
        return new FastBitmapDrawable(icon);
    }

    /** The icon as a drawable of the size of its kind. */
    public static FastBitmapDrawable createIconDrawable(Context context, Bitmap icon, int mode) {
        FastBitmapDrawable drawable = new FastBitmapDrawable(icon);
        int size = getIconSize(context, mode);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    public static void resizeIconDrawable(Context context, Drawable icon, int mode) {
        int size = getIconSize(context, mode);
        icon.setBounds(0, 0, size, size);
    }

    /** The drawable drawn into a square bitmap of the launcher's icon size, keeping its proportions. */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        synchronized (sCanvas) {
            int size = getIconBitmapSize(context);
            int width = size;
            int height = size;
            int sourceWidth = icon.getIntrinsicWidth();
            int sourceHeight = icon.getIntrinsicHeight();
            if (sourceWidth > 0 && sourceHeight > 0) {
                float ratio = (float) sourceWidth / sourceHeight;
                if (sourceWidth > sourceHeight) {
                    height = (int) (width / ratio);
                } else if (sourceHeight > sourceWidth) {
                    width = (int) (height * ratio);
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            sCanvas.setBitmap(bitmap);
            int left = (size - width) / 2;
            int top = (size - height) / 2;
            Rect oldBounds = new Rect(icon.getBounds());
            icon.setBounds(left, top, left + width, top + height);
            icon.draw(sCanvas);
            icon.setBounds(oldBounds);
            sCanvas.setBitmap(null);
            return bitmap;
        }
    }

    /** The bitmap at the launcher's icon size; one of that size already is returned as it is. */
    public static Bitmap createIconBitmap(Bitmap icon, Context context) {
        int size = getIconBitmapSize(context);
        if (size == icon.getWidth() && size == icon.getHeight()) {
            return icon;
        }
        return createIconBitmap(new BitmapDrawable(context.getResources(), icon), context);
    }

    /** The icon stored in a database row, or null when there is none that decodes. */
    public static Bitmap createIconBitmap(Cursor c, int iconIndex, Context context) {
        byte[] data = c.getBlob(iconIndex);
        try {
            return createIconBitmap(BitmapFactory.decodeByteArray(data, 0, data.length), context);
        } catch (Exception e) {
            return null;
        }
    }

    /** The icon with a red point at its top right: something new waits behind it. */
    public static Bitmap createIconBitmapNewKKPicks$6e6f6ddb(Context context, Bitmap icon) {
        Bitmap result = icon.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(229, 57, 53));
        float radius = result.getWidth() / 10f;
        new Canvas(result).drawCircle(result.getWidth() - radius, radius, radius, paint);
        return result;
    }

    /** The icon with the ad mark, a small badge in its top right corner. */
    public static Bitmap addAdIcon(Context context, Bitmap icon) {
        Bitmap result = icon.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(255, 193, 7));
        float radius = result.getWidth() / 8f;
        canvas.drawCircle(result.getWidth() - radius, radius, radius, paint);
        return result;
    }

    // folders
    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /** A phone whose narrower side is under 360dp. */
    public static boolean isSmallPhone(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 360;
    }

    // the settings hub
    public static final boolean ATLEAST_JB_MR2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;

    /** This launcher is the home app the system starts. */
    public static boolean isDefaultLauncher(Context context) {
        android.content.pm.ResolveInfo home = context.getPackageManager().resolveActivity(
                new android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_HOME),
                android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
        return home != null && home.activityInfo != null && context.getPackageName().equals(home.activityInfo.packageName);
    }

    // the edit-info screen
    /**
     * How much of the bitmap its visible pixels span, across and down: {1, 1} for an icon that reaches its edges,
     * {0.75, 0.75} for one drawn in the middle 144px of 192; {1, 1} for one with nothing visible.
     */
    public static float[] getIconScaleXY(Bitmap icon) {
        int width = icon.getWidth();
        int height = icon.getHeight();
        int[] pixels = new int[width * height];
        icon.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Color.alpha(pixels[y * width + x]) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return new float[] {1f, 1f};
        }
        return new float[] {(right - left + 1) / (float) width, (bottom - top + 1) / (float) height};
    }

    /** Starts the activity for a result; where no app takes the intent, nothing starts and the log says so. */
    public static void startActivityForResultSafely(android.app.Activity activity, android.content.Intent intent,
                                                    int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (android.content.ActivityNotFoundException | SecurityException e) {
            android.util.Log.w("Launcher", "no activity for " + intent, e);
        }
    }

    // the settings' own screens
    /**
     * Now falls in night mode's window, from its start time to its end time ("H:mm" in SettingData); a window that
     * ends before it starts runs past midnight.
     */
    public static boolean isTime(Context context) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        int minute = now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE);
        int start = minuteOfDay(SettingData.getNightModeStartTime(context));
        int end = minuteOfDay(SettingData.getNightModeEndTime(context));
        return start <= end ? minute >= start && minute < end : minute >= start || minute < end;
    }

    private static int minuteOfDay(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    // the desktop search bar, status-bar clone, unread badges and eye protection
    public static final boolean ATLEAST_NOUGAT_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;

    /**
     * The icon with the app's unread count in its top right corner, the badge Launcher.badge draws, scaled as the
     * icon is (Launcher$39$2); a count of 0 gives the icon alone.
     */
    public static Bitmap createIconBitmapNotifier(Context context, Bitmap icon, int count, float scale) {
        if (count <= 0) {
            return icon;
        }
        Bitmap result = icon.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap badge = com.s8.launcher.util.BitmapUtil.getScaleBitmap(Launcher.badge(context, count), scale);
        new Canvas(result).drawBitmap(badge, result.getWidth() - badge.getWidth(), 0, null);
        return result;
    }
}
