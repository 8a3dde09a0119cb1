package com.s8.launcher;

import com.s8.launcher.mode.WidgetsModel;

import java.util.ArrayList;
import java.util.HashMap;

/** What the model binds to: the home activity. The calls come on the main thread. */
public interface Callbacks {
    /** Returns true when the load is left for the next resume. */
    boolean setLoadOnResume();

    /** Desktop binding, in this order: start, the pages, the items, the folders, finish. */
    void startBinding();

    void bindScreens(ArrayList<Long> orderedScreenIds);

    void bindItems(ArrayList<ItemInfo> items);

    void bindFolders(HashMap<Long, FolderInfo> folders);

    void finishBindingItems();

    void bindAllApplications(ArrayList<AppInfo> apps);

    /** Apps installed since: the drawer's new apps, the desktop's new items and the pages made for them. */
    void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addedItems, ArrayList<AppInfo> addedApps);

    void bindAppsUpdated(ArrayList<AppInfo> apps);

    /** Apps of the packages were removed; their desktop items are already gone from the model. */
    void bindComponentsRemoved(ArrayList<String> packageNames, ArrayList<AppInfo> apps, ArrayList<ItemInfo> items);

    void bindWidgetsModel(WidgetsModel model);

    void bindSearchablesChanged();

    void freshThemeCalendarDate();
}
