package com.s8.launcher;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;

/** Puts newly installed apps on the first free desktop cells, adding pages as needed, and binds them. */
class PackageInstalledHelper implements Runnable {
    private final LauncherModel mModel;
    private final Context mContext;
    private final ArrayList<ItemInfo> mShortcuts;
    private final ArrayList<AppInfo> mAddedApps;
    private final Callbacks mCallbacks;

    PackageInstalledHelper(LauncherModel model, Context context, ArrayList<ItemInfo> shortcuts,
                           ArrayList<AppInfo> addedApps, Callbacks callbacks) {
        mModel = model;
        mContext = context;
        mShortcuts = shortcuts;
        mAddedApps = addedApps;
        mCallbacks = callbacks;
    }

    @Override
    public void run() {
        final ArrayList<ItemInfo> addedItems = new ArrayList<ItemInfo>();
        final ArrayList<Long> newScreens = new ArrayList<Long>();
        ArrayList<Long> screens;
        synchronized (LauncherModel.sBgLock) {
            screens = new ArrayList<Long>(LauncherModel.sBgWorkspaceScreens);
        }
        for (ItemInfo item : mShortcuts) {
            ShortcutInfo shortcut = item instanceof AppInfo ? ((AppInfo) item).makeShortcut() : (ShortcutInfo) item;
            if (LauncherModel.shortcutExists(mContext, String.valueOf(shortcut.title), shortcut.intent)) {
                continue;
            }
            Pair<Long, int[]> space = LauncherModel.findNextAvailableIconSpace(mContext, 0, screens);
            if (space == null) {
                long screenId = 0;
                for (long id : screens) {
                    screenId = Math.max(screenId, id + 1);
                }
                screens.add(screenId);
                newScreens.add(screenId);
                space = LauncherModel.findNextAvailableIconSpace(mContext, screens.size() - 1, screens);
            }
            LauncherModel.addItemToDatabase(mContext, shortcut, -100L, space.first, space.second[0],
                    space.second[1]);
            addedItems.add(shortcut);
        }
        if (!newScreens.isEmpty()) {
            mModel.updateWorkspaceScreenOrder(mContext, screens);
        }
        if (mCallbacks != null) {
            mModel.mHandler.post(() -> {
                Callbacks callbacks = mModel.mCallbacks != null ? mModel.mCallbacks.get() : null;
                if (callbacks == mCallbacks) {
                    callbacks.bindAppsAdded(newScreens, addedItems,
                            mAddedApps == null ? new ArrayList<AppInfo>() : mAddedApps);
                }
            });
        }
    }
}
