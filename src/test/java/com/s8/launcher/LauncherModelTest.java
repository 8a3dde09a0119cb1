package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.galaxys9.launcher.Device;
import com.s8.launcher.mode.WidgetsModel;
import com.s8.launcher.setting.data.SettingData;
import com.s8.t9.T9SearchDatabase;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {
    /** Records what the model binds. */
    static class Recorder implements Callbacks {
        final ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        final ArrayList<ItemInfo> added = new ArrayList<ItemInfo>();
        final ArrayList<ItemInfo> removed = new ArrayList<ItemInfo>();
        HashMap<Long, FolderInfo> folders;
        boolean bound;

        public boolean setLoadOnResume() { return false; }
        public void startBinding() { items.clear(); }
        public void bindScreens(ArrayList<Long> screens) { }
        public void bindItems(ArrayList<ItemInfo> list) { items.addAll(list); }
        public void bindFolders(HashMap<Long, FolderInfo> map) { folders = map; }
        public void finishBindingItems() { }
        public void bindAllApplications(ArrayList<AppInfo> list) { apps.addAll(list); bound = true; }
        public void bindAppsAdded(ArrayList<Long> s, ArrayList<ItemInfo> i, ArrayList<AppInfo> a) {
            added.addAll(i);
            apps.addAll(a);
        }
        public void bindAppsUpdated(ArrayList<AppInfo> list) { }
        public void bindComponentsRemoved(ArrayList<String> p, ArrayList<AppInfo> a, ArrayList<ItemInfo> i) {
            apps.removeAll(a);
            removed.addAll(i);
        }
        public void bindWidgetsModel(WidgetsModel m) { }
        public void bindSearchablesChanged() { }
        public void freshThemeCalendarDate() { }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final Recorder recorder = new Recorder();
    private LauncherModel model;

    @Before
    public void setUp() {
        ModelTestUtil.skipDefaultItems();
        model = LauncherAppState.getInstance().setLauncher(recorder);
    }

    private void load() throws InterruptedException {
        model.resetLoadedState(true);
        recorder.bound = false;
        model.startLoader(true, -1);
        ModelTestUtil.waitFor(() -> recorder.bound);
    }

    private static Cursor rows(Context context, String where) {
        return context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, where, null, null);
    }

    @Test
    public void loadsTheAppsAndTheStoredItems() throws Exception {
        ComponentName mail = Device.installApp("com.example.mail", ".MailActivity", "Mail");
        Device.installApp("com.example.maps", ".MapsActivity", "Maps");
        ShortcutInfo shortcut = new ShortcutInfo();
        shortcut.title = "Call home";
        shortcut.intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123"));
        shortcut.setIcon(model.mIconCache.getDefaultIcon(null));
        LauncherModel.addItemToDatabase(context, shortcut, -100L, 0, 1, 2);
        FolderInfo folder = new FolderInfo();
        folder.title = "Work";
        LauncherModel.addItemToDatabase(context, folder, -100L, 0, 0, 0);
        ShortcutInfo inFolder = new ShortcutInfo();
        inFolder.itemType = 0;
        inFolder.title = "Mail";
        inFolder.intent = AppInfo.makeLaunchIntent(mail);
        LauncherModel.addItemToDatabase(context, inFolder, folder.id, 0, 0, 0);
        ModelTestUtil.flush();

        load();
        ArrayList<String> titles = new ArrayList<String>();
        for (AppInfo app : recorder.apps) {
            titles.add(app.title.toString());
        }
        assertTrue(titles.contains("Mail") && titles.contains("Maps"));
        ShortcutInfo boundShortcut = null;
        for (ItemInfo item : recorder.items) {
            if (item instanceof ShortcutInfo) {
                boundShortcut = (ShortcutInfo) item;
            }
        }
        assertEquals("Call home", boundShortcut.title);
        assertEquals(1, boundShortcut.cellX);
        assertEquals(2, boundShortcut.cellY);
        assertEquals("tel:123", boundShortcut.intent.getDataString());
        FolderInfo boundFolder = recorder.folders.get(folder.id);
        assertEquals("Work", boundFolder.title);
        assertEquals(mail, boundFolder.contents.get(0).intent.getComponent());
        // the search table holds the installed apps
        Cursor found = T9SearchDatabase.getInstance(context).query("627");
        assertEquals(1, found.getCount());
        found.close();
    }

    @Test
    public void followsPackagesAddedAndRemoved() throws Exception {
        load();
        Device.installApp("com.example.camera", ".CameraActivity", "Camera");
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.camera")));
        ModelTestUtil.waitFor(() -> !recorder.added.isEmpty());
        assertEquals("Camera", ((ShortcutInfo) recorder.added.get(0)).title);
        assertTrue(model.mBgAllAppsList.data.stream().anyMatch(a -> a.title.equals("Camera")));
        Cursor row = rows(context, "title='Camera' AND container=-100");
        assertEquals(1, row.getCount());
        row.close();
        Cursor found = T9SearchDatabase.getInstance(context).query("226");
        assertEquals(1, found.getCount());
        found.close();

        shadowOf(context.getPackageManager()).deletePackage("com.example.camera");
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.camera")));
        ModelTestUtil.waitFor(() -> !recorder.removed.isEmpty());
        ModelTestUtil.flush();
        assertFalse(recorder.apps.stream().anyMatch(a -> a.title.equals("Camera")));
        row = rows(context, "title='Camera'");
        assertEquals(0, row.getCount());
        row.close();
        found = T9SearchDatabase.getInstance(context).query("226");
        assertEquals(0, found.getCount());
        found.close();
    }

    @Test
    public void newAppsFillTheFreeCellsThenANewPage() throws Exception {
        load();
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        int cells = (int) (grid.numColumns * grid.numRows);
        ArrayList<ItemInfo> apps = new ArrayList<ItemInfo>();
        for (int i = 0; i <= cells; i++) {
            ShortcutInfo app = new ShortcutInfo();
            app.title = "App " + i;
            app.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/" + i));
            apps.add(app);
        }
        model.addAndBindAddedApps(context, apps);
        ModelTestUtil.waitFor(() -> recorder.added.size() == cells + 1);
        ItemInfo last = recorder.added.get(cells);
        assertEquals(1L, last.screenId);
        assertEquals(0, last.cellX);
        assertEquals(0, last.cellY);
        assertEquals(2, LauncherModel.sBgWorkspaceScreens.size());
    }

    @Test
    public void modelRules() throws Exception {
        // pages with ids past the small-number cache of Long are found by value
        LauncherModel.sBgWorkspaceScreens.clear();
        LauncherModel.sBgWorkspaceScreens.add(5L);
        LauncherModel.sBgWorkspaceScreens.add(300L);
        assertEquals(1, LauncherModel.getScreenIndex(Long.valueOf(300L)));
        // a deleted most-used folder gives up its key, others keep theirs
        SettingData.setFolderMostUseKey(context, ":7;:8;");
        FolderInfo mostUsed = new FolderInfo();
        mostUsed.id = 7;
        mostUsed.isMostusefolder = true;
        LauncherModel.removeFolderKey(context, mostUsed);
        assertEquals(":8;", SettingData.getFolderMostUseKey(context));
        // the next item id is a peek until an item takes it
        LauncherProvider provider = LauncherAppState.getLauncherProvider();
        long next = provider.getNextNewItemId();
        assertEquals(next, provider.getNextNewItemId());
        assertEquals(next, provider.generateNewItemId());
        assertEquals(next + 1, provider.getNextNewItemId());
        // dock items keep their place as their screen
        ShortcutInfo docked = new ShortcutInfo();
        LauncherModel.addItemToDatabase(context, docked, -101L, 1234L, 3, 0);
        assertEquals(1203L, docked.screenId);
        assertNotNull(docked.toString());
    }

    @Test
    public void hidingAnAppSystemWideRemovesOnlyItsOwnShortcuts() throws Exception {
        for (String name : new String[]{"Cam", "Camera"}) {
            ShortcutInfo shortcut = new ShortcutInfo();
            shortcut.itemType = 0;
            shortcut.title = name;
            shortcut.intent = AppInfo.makeLaunchIntent(
                    Device.installApp("com.example." + name.toLowerCase(), "." + name + "Activity", name));
            LauncherModel.addItemToDatabase(context, shortcut, -100L, 0, name.length(), 0);
        }
        load();
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_hide_apps_is_system_wide", true).commit();
        LauncherModel.removeShortcutByHideSystemWide(context, "com.example.camera;");
        ModelTestUtil.flush();
        Cursor c = rows(context, "itemType=0");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Cam", c.getString(c.getColumnIndex("title")));
        c.close();
    }
}
