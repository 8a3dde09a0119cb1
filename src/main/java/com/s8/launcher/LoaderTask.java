package com.s8.launcher;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.s8.launcher.compat.LauncherActivityInfoCompat;
import com.s8.launcher.compat.UserHandleCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/** Loads the desktop items from the database and the installed apps, then binds them to the launcher. */
class LoaderTask implements Runnable {
    /** The type that the bind runnables are posted with, so that an unbind can cancel them. */
    static final int BIND_RUNNABLE = 2;
    static final String KEY_DEFAULT_ITEMS_ADDED = "launcher_default_items_added";
    private final LauncherModel mModel;
    private final Context mContext;
    private final boolean mIsLaunching;
    private volatile boolean mIsLoadingAndBindingWorkspace;
    private volatile boolean mStopped;

    LoaderTask(LauncherModel model, Context context, boolean isLaunching) {
        mModel = model;
        mContext = context;
        mIsLaunching = isLaunching;
    }

    boolean isLaunching() {
        return mIsLaunching;
    }

    boolean isLoadingWorkspace() {
        return mIsLoadingAndBindingWorkspace;
    }

    @Override
    public void run() {
        synchronized (mModel.mLock) {
            mModel.mIsLoaderTaskRunning = true;
        }
        mIsLoadingAndBindingWorkspace = true;
        if (!mModel.mWorkspaceLoaded) {
            loadWorkspace();
            if (!mStopped) {
                mModel.mWorkspaceLoaded = true;
            }
        }
        if (!mStopped) {
            bindWorkspace();
        }
        mIsLoadingAndBindingWorkspace = false;
        if (!mStopped) {
            if (!mModel.mAllAppsLoaded) {
                loadAllApps();
            } else {
                bindAllApps(new ArrayList<AppInfo>(mModel.mBgAllAppsList.data));
            }
        }
        synchronized (mModel.mLock) {
            if (mModel.mLoaderTask == this) {
                mModel.mLoaderTask = null;
            }
            mModel.mIsLoaderTaskRunning = false;
        }
    }

    /** Binds again what is loaded already. */
    void runBindSynchronousPage(int synchronousBindPage) {
        bindWorkspace();
        bindAllApps(new ArrayList<AppInfo>(mModel.mBgAllAppsList.data));
    }

    void stopLocked() {
        synchronized (this) {
            mStopped = true;
            notify();
        }
    }

    void dumpState() {
        Log.d("Launcher.Model", "mLoaderTask.mIsLoadingAndBindingWorkspace=" + mIsLoadingAndBindingWorkspace
                + " mStopped=" + mStopped);
    }

    /** The callbacks, while they are still the ones the load began with and the load goes on. */
    private Callbacks tryGetCallbacks(Callbacks oldCallbacks) {
        synchronized (mModel.mLock) {
            if (mStopped || mModel.mCallbacks == null) {
                return null;
            }
            Callbacks callbacks = mModel.mCallbacks.get();
            return callbacks == oldCallbacks ? callbacks : null;
        }
    }

    private Callbacks currentCallbacks() {
        return mModel.mCallbacks == null ? null : mModel.mCallbacks.get();
    }

    private void loadWorkspace() {
        final ContentResolver cr = mContext.getContentResolver();
        final UserHandleCompat user = UserHandleCompat.myUserHandle();
        final ArrayList<Long> itemsToRemove = new ArrayList<Long>();
        addDefaultItemsOnFirstLoad(cr);
        synchronized (LauncherModel.sBgLock) {
            LauncherModel.sBgWorkspaceItems.clear();
            LauncherModel.sBgAppWidgets.clear();
            LauncherModel.sBgFolders.clear();
            LauncherModel.sBgItemsIdMap.clear();
            LauncherModel.sBgDbIconCache.clear();
            LauncherModel.sBgWorkspaceScreens.clear();

            Cursor c = cr.query(LauncherSettings.Favorites.CONTENT_URI, null, null, null, null);
            try {
                final int idIndex = c.getColumnIndexOrThrow("_id");
                final int intentIndex = c.getColumnIndexOrThrow("intent");
                final int titleIndex = c.getColumnIndexOrThrow("title");
                final int iconTypeIndex = c.getColumnIndexOrThrow("iconType");
                final int iconIndex = c.getColumnIndexOrThrow("icon");
                final int iconPackageIndex = c.getColumnIndexOrThrow("iconPackage");
                final int iconResourceIndex = c.getColumnIndexOrThrow("iconResource");
                final int containerIndex = c.getColumnIndexOrThrow("container");
                final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
                final int appWidgetIdIndex = c.getColumnIndexOrThrow("appWidgetId");
                final int screenIndex = c.getColumnIndexOrThrow("screen");
                final int cellXIndex = c.getColumnIndexOrThrow("cellX");
                final int cellYIndex = c.getColumnIndexOrThrow("cellY");
                final int spanXIndex = c.getColumnIndexOrThrow("spanX");
                final int spanYIndex = c.getColumnIndexOrThrow("spanY");
                while (!mStopped && c.moveToNext()) {
                    try {
                        final int itemType = c.getInt(itemTypeIndex);
                        final long id = c.getLong(idIndex);
                        final long container = c.getLong(containerIndex);
                        ItemInfo item;
                        switch (itemType) {
                            case 0:
                            case 1: {
                                Intent intent = Intent.parseUri(c.getString(intentIndex), 0);
                                ShortcutInfo info = itemType == 0
                                        ? mModel.getAppShortcutInfo(intent, user, mContext, c, iconIndex, titleIndex)
                                        : mModel.getShortcutInfo(c, mContext, iconTypeIndex, iconPackageIndex,
                                        iconResourceIndex, iconIndex, titleIndex, intent);
                                if (info == null) {
                                    // the app is gone
                                    itemsToRemove.add(id);
                                    continue;
                                }
                                info.intent = intent;
                                if (itemType == 0 && c.getInt(iconTypeIndex) == 1) {
                                    // an app given its own icon in the edit-info screen keeps it
                                    android.graphics.Bitmap icon = Utilities.createIconBitmap(c, iconIndex, mContext);
                                    info.customIcon = icon != null;
                                    if (icon != null) {
                                        info.setIcon(icon);
                                    }
                                }
                                if (itemType == 0) {
                                    mModel.queueIconToBeChecked(LauncherModel.sBgDbIconCache, info, c, iconIndex);
                                }
                                item = info;
                                if (container != -100L && container != -101L) {
                                    FolderInfo folder = LauncherModel.findOrMakeFolder(LauncherModel.sBgFolders,
                                            container);
                                    folder.contents.add(info);
                                }
                                break;
                            }
                            case 2:
                            case -2:
                            case -4: {
                                FolderInfo folder = itemType == -4
                                        ? LauncherModel.findOrMakePrivateFolder(LauncherModel.sBgFolders, id)
                                        : LauncherModel.findOrMakeFolder(LauncherModel.sBgFolders, id);
                                folder.itemType = itemType;
                                folder.title = c.getString(titleIndex);
                                if (c.getInt(iconTypeIndex) == 2) {
                                    folder.customIcon = true;
                                    folder.bitmapIcon = LauncherModel.getIconFromCursor(c, iconIndex, mContext);
                                }
                                item = folder;
                                break;
                            }
                            case 4:
                            case 5: {
                                LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(c.getInt(appWidgetIdIndex),
                                        itemType);
                                widget.spanX = c.getInt(spanXIndex);
                                widget.spanY = c.getInt(spanYIndex);
                                LauncherModel.sBgAppWidgets.add(widget);
                                item = widget;
                                break;
                            }
                            default:
                                continue;
                        }
                        item.id = id;
                        item.container = container;
                        item.screenId = c.getInt(screenIndex);
                        item.cellX = c.getInt(cellXIndex);
                        item.cellY = c.getInt(cellYIndex);
                        if ((container == -100L || container == -101L) && !(item instanceof LauncherAppWidgetInfo)) {
                            LauncherModel.sBgWorkspaceItems.add(item);
                        }
                        LauncherModel.sBgItemsIdMap.put(id, item);
                    } catch (Exception e) {
                        Log.e("Launcher.Model", "Desktop items loading interrupted", e);
                    }
                }
            } finally {
                c.close();
            }
            for (long id : itemsToRemove) {
                cr.delete(LauncherSettings.Favorites.getContentUri(id), null, null);
            }

            // the pages in their order, and any page that an item stands on but the table lacks
            ArrayList<Long> screens = new ArrayList<Long>(LauncherModel.loadWorkspaceScreensDb(mContext).values());
            boolean changed = screens.isEmpty();
            if (screens.isEmpty()) {
                screens.add(0L);
            }
            HashSet<Long> used = new HashSet<Long>();
            for (ItemInfo item : LauncherModel.sBgItemsIdMap.values()) {
                if (item.container == -100L && !screens.contains(item.screenId) && used.add(item.screenId)) {
                    screens.add(item.screenId);
                    changed = true;
                }
            }
            LauncherModel.sBgWorkspaceScreens.addAll(screens);
            if (changed) {
                mModel.updateWorkspaceScreenOrder(mContext, screens);
            }
            LauncherModel.filterDrawerFolders();
        }
        if (mModel.mShowDesktopAppAd) {
            mModel.tryAddDesktopAd(mContext);
        }
    }

    /**
     * On the first load of an empty database the installed apps make the default desktop: all of them on the
     * pages in title order, and the first ones in the dock as well, beside the all-apps button.
     */
    private void addDefaultItemsOnFirstLoad(ContentResolver cr) {
        android.content.SharedPreferences prefs = android.preference.PreferenceManager
                .getDefaultSharedPreferences(mContext);
        if (prefs.getBoolean(KEY_DEFAULT_ITEMS_ADDED, false)) {
            return;
        }
        prefs.edit().putBoolean(KEY_DEFAULT_ITEMS_ADDED, true).apply();
        Cursor c = cr.query(LauncherSettings.Favorites.CONTENT_URI, new String[] {"_id"}, null, null, null);
        boolean empty = c == null || c.getCount() == 0;
        if (c != null) {
            c.close();
        }
        if (!empty) {
            return;
        }
        ArrayList<ItemInfo> apps = new ArrayList<ItemInfo>();
        for (LauncherActivityInfoCompat info : mModel.mLauncherApps.getActivityList(null,
                UserHandleCompat.myUserHandle())) {
            apps.add(new AppInfo(info, mModel.mIconCache).makeShortcut());
        }
        java.util.Collections.sort(apps, LauncherModel.getAppNameComparator());
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        int columns = (int) grid.numColumns;
        int cells = columns * (int) grid.numRows;
        int dockCells = mContext.getResources().getInteger(com.galaxys9.launcher.R.integer.hotseat_cell_count);
        int allAppsRank = Hotseat.getAllAppsButtonRank(mContext);
        for (int i = 0; i < apps.size(); i++) {
            ShortcutInfo app = (ShortcutInfo) apps.get(i);
            int rank = i < allAppsRank ? i : i + 1;
            if (rank < dockCells) {
                ShortcutInfo inDock = new ShortcutInfo();
                inDock.itemType = app.itemType;
                inDock.title = app.title;
                inDock.intent = app.intent;
                inDock.setIcon(app.getIcon(null));
                LauncherModel.addItemToDatabase(mContext, inDock, -101L, rank, rank, 0);
            }
            LauncherModel.addItemToDatabase(mContext, app, -100L, i / cells, i % cells % columns,
                    i % cells / columns);
        }
    }

    private void bindWorkspace() {
        final Callbacks oldCallbacks = currentCallbacks();
        if (oldCallbacks == null) {
            return;
        }
        final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        final ArrayList<Long> screens;
        final HashMap<Long, FolderInfo> folders;
        synchronized (LauncherModel.sBgLock) {
            items.addAll(LauncherModel.sBgWorkspaceItems);
            items.addAll(LauncherModel.sBgAppWidgets);
            screens = new ArrayList<Long>(LauncherModel.sBgWorkspaceScreens);
            folders = new HashMap<Long, FolderInfo>(LauncherModel.sBgFolders);
        }
        mModel.mHandler.post(() -> {
            Callbacks callbacks = tryGetCallbacks(oldCallbacks);
            if (callbacks != null) {
                callbacks.startBinding();
                callbacks.bindScreens(screens);
                callbacks.bindItems(items);
                callbacks.bindFolders(folders);
                callbacks.finishBindingItems();
            }
        }, BIND_RUNNABLE);
    }

    private void loadAllApps() {
        final UserHandleCompat user = UserHandleCompat.myUserHandle();
        mModel.mBgAllAppsList.clear();
        HashSet<String> packages = new HashSet<String>();
        for (LauncherActivityInfoCompat info : mModel.mLauncherApps.getActivityList(null, user)) {
            mModel.mBgAllAppsList.add(new AppInfo(info, mModel.mIconCache));
            packages.add(info.getComponentName().getPackageName());
        }
        // the search table follows the apps as they are now
        for (String packageName : packages) {
            LauncherModel.addOrRemoveAppFromT9Database(false, mContext, packageName);
            LauncherModel.addOrRemoveAppFromT9Database(true, mContext, packageName);
        }
        LauncherModel.updateWidgetCache(mContext);
        ArrayList<AppInfo> added = mModel.mBgAllAppsList.added;
        mModel.mBgAllAppsList.added = new ArrayList<AppInfo>();
        mModel.mAllAppsLoaded = true;
        bindAllApps(added);
    }

    private void bindAllApps(final ArrayList<AppInfo> apps) {
        final Callbacks oldCallbacks = currentCallbacks();
        if (oldCallbacks == null) {
            return;
        }
        mModel.mHandler.post(() -> {
            Callbacks callbacks = tryGetCallbacks(oldCallbacks);
            if (callbacks != null) {
                callbacks.bindAllApplications(apps);
            }
        }, BIND_RUNNABLE);
    }
}
