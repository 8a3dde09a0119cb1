package com.s8.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.s8.launcher.compat.LauncherActivityInfoCompat;
import com.s8.launcher.compat.LauncherAppsCompat;
import com.s8.launcher.compat.UserHandleCompat;
import com.s8.launcher.desktop.ChangeIconPreference;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The titles and icons of the installed apps' activities, loaded once; an activity that the user gave an icon in
 * the drawer (ChangeIconPreference) has that one.
 */
public class IconCache {
    private final Context mContext;
    private final int mIconDpi;
    private final HashMap<ComponentName, CacheEntry> mCache = new HashMap<ComponentName, CacheEntry>();
    private final Bitmap mDefaultIcon;
    private final ThemeUtil mThemeUtil;

    private static class CacheEntry {
        Bitmap icon;
        CharSequence title;
    }

    public IconCache(Context context) {
        mContext = context;
        mIconDpi = context.getResources().getDisplayMetrics().densityDpi;
        mDefaultIcon = Utilities.createIconBitmap(getFullResDefaultActivityIcon(), context);
        mThemeUtil = new ThemeUtil(context);
    }

    public Drawable getFullResDefaultActivityIcon() {
        return Resources.getSystem().getDrawableForDensity(android.R.mipmap.sym_def_app_icon, mIconDpi, null);
    }

    public Drawable getFullResIcon(Resources resources, int iconId) {
        Drawable d = null;
        try {
            d = resources.getDrawableForDensity(iconId, mIconDpi, null);
        } catch (Resources.NotFoundException e) {
        }
        return d != null ? d : getFullResDefaultActivityIcon();
    }

    public Bitmap getDefaultIcon(UserHandleCompat user) {
        return mDefaultIcon;
    }

    public boolean isDefaultIcon(Bitmap icon, UserHandleCompat user) {
        return mDefaultIcon == icon;
    }

    public ThemeUtil getThemeUtil() {
        return mThemeUtil;
    }

    /** The icon with the theme's iconback below it and iconupon above it; as it is without such a theme. */
    public Drawable attachBelowUponBitmapDrawable(Drawable icon, String title) {
        Drawable below = mThemeUtil.getDrawable("iconback");
        Drawable upon = mThemeUtil.getDrawable("iconupon");
        if (below == null && upon == null) {
            return icon;
        }
        int size = Utilities.getIconBitmapSize(mContext);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Drawable layer : new Drawable[] {below, icon, upon}) {
            if (layer != null) {
                layer.setBounds(0, 0, size, size);
                layer.draw(canvas);
            }
        }
        return new BitmapDrawable(mContext.getResources(), bitmap);
    }

    public synchronized void removePackage(String packageName) {
        Iterator<ComponentName> it = mCache.keySet().iterator();
        while (it.hasNext()) {
            if (it.next().getPackageName().equals(packageName)) {
                it.remove();
            }
        }
    }

    private CacheEntry cacheLocked(ComponentName component, LauncherActivityInfoCompat info, UserHandleCompat user) {
        CacheEntry entry = mCache.get(component);
        if (entry == null) {
            entry = new CacheEntry();
            if (info == null) {
                info = LauncherAppsCompat.getInstance(mContext).resolveActivity(AppInfo.makeLaunchIntent(component), user);
            }
            if (info != null) {
                entry.title = info.getLabel();
                entry.icon = ChangeIconPreference.getInstance(mContext).getIcon(component.getPackageName(),
                        component.getClassName());
                if (entry.icon == null) {
                    entry.icon = Utilities.createIconBitmap(attachBelowUponBitmapDrawable(info.getIcon(mIconDpi),
                            null), mContext);
                }
                mCache.put(component, entry);
            } else {
                entry.title = "";
                entry.icon = mDefaultIcon;
            }
        }
        return entry;
    }

    public synchronized void getTitleAndIcon(AppInfo application, LauncherActivityInfoCompat info) {
        CacheEntry entry = cacheLocked(application.componentName, info, application.user);
        application.title = entry.title;
        application.iconBitmap = entry.icon;
    }

    public synchronized void getTitleAndIcon(ShortcutInfo shortcut, ComponentName component,
                                             LauncherActivityInfoCompat info, UserHandleCompat user,
                                             boolean usePkgIcon) {
        CacheEntry entry = cacheLocked(component, info, user);
        shortcut.setIcon(entry.icon);
        shortcut.title = entry.title;
        shortcut.usingFallbackIcon = isDefaultIcon(entry.icon, user);
    }

    /** A view that shows an item and takes its icon again once a better one is loaded. */
    public interface ReapplyItemInfo {
        void reapplyItemInfo(ItemInfo info);
    }

    /** A pending load of a full icon; cancel drops it. */
    public static class IconLoadRequest {
        private final Runnable mRunnable;
        private final Handler mHandler;

        IconLoadRequest(Runnable runnable, Handler handler) {
            mRunnable = runnable;
            mHandler = handler;
        }

        public void cancel() {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /** Loads the item's full icon on the model's worker thread, then hands the item to the caller again. */
    public IconLoadRequest updateIconInBackground(final ReapplyItemInfo caller, final ItemInfo info) {
        final Handler worker = new Handler(LauncherModel.getWorkerLooper());
        final Handler main = new Handler(Looper.getMainLooper());
        Runnable request = () -> {
            if (info instanceof AppInfo) {
                AppInfo app = (AppInfo) info;
                app.iconBitmap = getIcon(app.intent, app.user);
                app.usingLowResIcon = false;
            } else if (info instanceof ShortcutInfo) {
                ShortcutInfo shortcut = (ShortcutInfo) info;
                shortcut.setIcon(getIcon(shortcut.intent, shortcut.user));
                shortcut.usingLowResIcon = false;
            }
            main.post(() -> caller.reapplyItemInfo(info));
        };
        worker.post(request);
        return new IconLoadRequest(request, worker);
    }

    public synchronized Bitmap getIcon(Intent intent, UserHandleCompat user) {
        ComponentName component = intent == null ? null : intent.getComponent();
        return component == null ? mDefaultIcon : cacheLocked(component, null, user).icon;
    }

    // the edit-info screen
    /** The icon that the cache holds for the activity (dressed by the icon theme, or the user's), or null. */
    public synchronized Bitmap getThemeIconFromIconCache(ComponentName component) {
        CacheEntry entry = mCache.get(component);
        return entry == null ? null : entry.icon;
    }

    /** The activity's icon at the screen's density (the edit mode). */
    public Drawable getFullResIcon(android.content.pm.ActivityInfo info) {
        Drawable icon = info.loadIcon(mContext.getPackageManager());
        return icon != null ? icon : getFullResDefaultActivityIcon();
    }
}
