package com.s8.launcher;

import android.content.ComponentName;
import android.content.Context;

import com.s8.launcher.compat.UserHandleCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/** Brings the model in step with packages that were added (1), changed (2), removed (3) or became unavailable (4). */
class PackageUpdatedTask implements Runnable {
    private final LauncherModel mModel;
    private final int mOp;
    private final String[] mPackages;
    private final UserHandleCompat mUser;

    PackageUpdatedTask(LauncherModel model, int op, String[] packages, UserHandleCompat user) {
        mModel = model;
        mOp = op;
        mPackages = packages;
        mUser = user;
    }

    @Override
    public void run() {
        final Context context = LauncherAppState.getContext();
        final AllAppsList appsList = mModel.mBgAllAppsList;
        for (String packageName : mPackages) {
            if (mOp == 1) {
                appsList.addPackage(context, packageName, mUser);
                LauncherModel.addOrRemoveAppFromT9Database(true, context, packageName);
            } else if (mOp == 2) {
                appsList.updatePackage(context, packageName, mUser);
                LauncherModel.addOrRemoveAppFromT9Database(false, context, packageName);
                LauncherModel.addOrRemoveAppFromT9Database(true, context, packageName);
            } else {
                appsList.removePackage(packageName, mUser);
                if (mOp == 3) {
                    LauncherModel.addOrRemoveAppFromT9Database(false, context, packageName);
                }
            }
        }
        LauncherModel.updateWidgetCache(context);
        final ArrayList<AppInfo> added = new ArrayList<AppInfo>(appsList.added);
        final ArrayList<AppInfo> modified = new ArrayList<AppInfo>(appsList.modified);
        final ArrayList<AppInfo> removed = new ArrayList<AppInfo>(appsList.removed);
        appsList.added.clear();
        appsList.modified.clear();
        appsList.removed.clear();

        final Callbacks callbacks = mModel.mCallbacks != null ? mModel.mCallbacks.get() : null;
        if (!added.isEmpty()) {
            mModel.addAndBindAddedApps(context, new ArrayList<ItemInfo>(added), callbacks, added);
        }
        if (!modified.isEmpty() && callbacks != null) {
            mModel.mHandler.post(() -> callbacks.bindAppsUpdated(modified));
        }

        // the desktop items of removed packages, and of activities that an update took away, go too
        final HashSet<String> removedPackages = new HashSet<String>();
        if (mOp == 3) {
            removedPackages.addAll(Arrays.asList(mPackages));
        }
        final HashSet<ComponentName> removedComponents = new HashSet<ComponentName>();
        for (AppInfo info : removed) {
            removedComponents.add(info.componentName);
        }
        if (removedPackages.isEmpty() && removed.isEmpty()) {
            return;
        }
        final ArrayList<ItemInfo> removedItems = new ArrayList<ItemInfo>();
        if (mOp != 4) {
            synchronized (LauncherModel.sBgLock) {
                removedItems.addAll(LauncherModel.filterItemInfos(new ArrayList<ItemInfo>(
                        LauncherModel.sBgItemsIdMap.values()), (parent, info, cn) ->
                        removedPackages.contains(cn.getPackageName()) || removedComponents.contains(cn)));
            }
            for (ItemInfo item : removedItems) {
                LauncherModel.deleteItemFromDatabase(context, item);
            }
        }
        if (callbacks != null) {
            final ArrayList<String> packageNames = new ArrayList<String>(Arrays.asList(mPackages));
            mModel.mHandler.post(() -> callbacks.bindComponentsRemoved(packageNames, removed, removedItems));
        }
    }
}
