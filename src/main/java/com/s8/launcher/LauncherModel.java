/*
 * Keeps the launcher's in-memory model of desktop items, folders, widgets and screens in static
 * collections, and keeps them in step with the favorites and workspace-screens tables through a
 * content resolver. Each write builds its ContentValues on the caller's thread and then runs on
 * the single "launcher-loader" worker thread. There the database call comes first, and only then
 * is sBgLock taken to update sBgItemsIdMap, sBgWorkspaceItems, sBgFolders, sBgAppWidgets or
 * sBgWorkspaceScreens. As a broadcast receiver it turns package and external-storage broadcasts
 * into PackageUpdatedTask jobs on that same worker queue, and it forces a reload on locale or mcc
 * changes. Loading is driven by a LoaderTask created in startLoader, and results reach the UI
 * through a weakly held Callbacks object and the DeferredHandler. It also builds shortcut icons
 * from cursor rows with theme overrides, and it places, refreshes and resets desktop ad shortcuts.
 */
package com.s8.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.report.log.ActionLogger;
import com.batmobi.BatNativeAd;
import com.galtanix.model.AdManager;
import com.galtanix.model.AdItem;
import com.galtanix.model.LoadAdListener;
import com.galtanix.model.MobiOfferService;
import com.galtanix.util.AdEventTracker;
import com.lib.ch.ChargingVersionService;
import com.s8.ad.DesktopAdConfig;
import com.s8.ad.AdShortcutInfo;
import com.s8.t9.SortKeySplitter;
import com.s8.t9.T9SearchDatabase;
import com.s8.launcher.compat.LauncherActivityInfoCompat;
import com.s8.launcher.compat.LauncherAppsCompat;
import com.s8.launcher.compat.UserHandleCompat;
import com.s8.launcher.compat.UserManagerCompat;
import com.s8.launcher.mode.WidgetsModel;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.theme.store.config.AppPicksConfigService;
import com.s8.launcher.util.AppUtil;
import com.s8.launcher.util.FileUtil;
import com.s8.launcher.util.GestureActionUtil;
import com.s8.launcher.util.WordLocaleUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherModel extends BroadcastReceiver {

    /**
     * The single background thread that database writes, loader runs and package updates from this
     * class are queued on. Its looper backs sWorker, and its thread id is compared with the
     * current thread's in runOnWorkerThread, runOnMainThread, findNextAvailableIconSpace and
     * unbindItemInfosAndClearQueuedBindRunnables to tell whether code is already running on it.
     */
    static final HandlerThread sWorkerThread = new HandlerThread("launcher-loader");

    static {
        // Started in the static initializer because the sWorker handler on the next field needs a
        // looper, and HandlerThread only provides one once the thread is running.
        sWorkerThread.start();
    }

    /**
     * Posting target for worker work. A handler queue runs its runnables one at a time in post
     * order, so a row update posted before a model update from the same thread is always applied
     * first.
     */
    private static final Handler sWorker = new Handler(sWorkerThread.getLooper());

    /**
     * Runnables that bindRemainingSynchronousPages posts to mHandler as ADD_ANIMATED_PAGE and then
     * clears. startLoader and unbindItemInfosAndClearQueuedBindRunnables clear the list without
     * posting anything from it.
     */
    static final ArrayList<Runnable> mDeferredBindRunnables = new ArrayList<Runnable>();

    /**
     * Monitor for the static sBg collections. The worker runnables in this class take it only
     * after their content-resolver call has returned, so the lock is never held across a database
     * round trip.
     */
    static final Object sBgLock = new Object();
    /**
     * Every item the model knows, keyed by its database _id. addItemToDatabase puts entries here,
     * the delete methods remove them, and checkItemInfoLocked and updateItemArrays compare
     * callers' objects against the one stored under the same id.
     */
    static final HashMap<Long, ItemInfo> sBgItemsIdMap = new HashMap<Long, ItemInfo>();

    /**
     * Items placed directly in container -100 or -101, filed here by item type in the add, move
     * and update paths. It is a subset of sBgItemsIdMap, and widgets are never filed here; they go
     * to sBgAppWidgets instead.
     */
    public static final ArrayList<ItemInfo> sBgWorkspaceItems = new ArrayList<ItemInfo>();

    /**
     * Widget items added through addItemToDatabase and removed by deleteItemFromDatabase.
     * unbindWorkspaceItemsOnMainThread unbinds them together with sBgWorkspaceItems.
     */
    static final ArrayList<LauncherAppWidgetInfo> sBgAppWidgets = new ArrayList<LauncherAppWidgetInfo>();

    /**
     * Folders of item types 2, -2 and -4 by id. Their contents lists are what filterItemInfos,
     * deleteFolderContentsFromDatabase and removeFoldersByHideOrPfolderSave walk.
     */
    static final HashMap<Long, FolderInfo> sBgFolders = new HashMap<Long, FolderInfo>();
    /**
     * Subset of sBgFolders whose container is -200. filterDrawerFolders rebuilds it from scratch
     * each time.
     */
    static final HashMap<Long, FolderInfo> sAppsFolders = new HashMap<Long, FolderInfo>();
    /**
     * Icon blobs keyed by the ItemInfo object itself, not by its id. queueIconToBeChecked fills it
     * and the delete methods prune it, so a removal only takes effect when it passes the same
     * instance that was queued.
     */
    static final HashMap<Object, byte[]> sBgDbIconCache = new HashMap<Object, byte[]>();

    /**
     * Persisted screen ids in display order, so a screen's index in this list is its rank.
     * updateWorkspaceScreenOrder replaces it, while getScreenIndex and tryAddDesktopAd translate
     * between ids and indexes through it.
     */
    static final ArrayList<Long> sBgWorkspaceScreens = new ArrayList<Long>();

    /**
     * Widget provider infos grouped by package name. updateWidgetCache replaces the whole content
     * while synchronized on the map itself.
     */
    static final HashMap<String, List<AppWidgetProviderInfo>> sWidgetCache = new HashMap<String, List<AppWidgetProviderInfo>>();

    /** Fills sWidgetCache, by package, with the widgets that the installed apps offer now. */
    static void updateWidgetCache(Context context) {
        // Built in a local map first, so the shared cache is only locked for the clear-and-copy
        // step. Readers that lock the map therefore never see a half-filled cache, and the
        // provider query runs without holding the lock.
        HashMap<String, List<AppWidgetProviderInfo>> widgets = new HashMap<String, List<AppWidgetProviderInfo>>();
        for (AppWidgetProviderInfo info : android.appwidget.AppWidgetManager.getInstance(context).getInstalledProviders()) {
            // computeIfAbsent creates a package's list on its first provider. Each entry is
            // converted through LauncherAppWidgetProviderInfo.fromProviderInfo before it is
            // stored, so the cache holds the converted objects and not the raw infos.
            widgets.computeIfAbsent(info.provider.getPackageName(), p -> new ArrayList<AppWidgetProviderInfo>())
                    .add(LauncherAppWidgetProviderInfo.fromProviderInfo(info));
        }
        synchronized (sWidgetCache) {
            // Clearing before putAll drops packages that no longer offer any widget. A plain
            // putAll would leave their old lists in place.
            sWidgetCache.clear();
            sWidgetCache.putAll(widgets);
        }
    }

    /**
     * Global flag that initialize sets back to false each time new callbacks are installed.
     */
    public static boolean S_LOAD_ALLAPPS_NULL = false;

    // Runnable type used when posting the deferred page binds
    private final static int ADD_ANIMATED_PAGE = 1;

    /**
     * Cleared by resetLoadedState only when it is asked to reset all apps. startLoader takes the
     * synchronous single-page path only when this flag and mWorkspaceLoaded are both true.
     */
    boolean mAllAppsLoaded;
    /**
     * Held weakly so the model never keeps the bound Callbacks alive. Every use calls get() again
     * and has to handle both a null reference and a cleared one.
     */
    WeakReference<Callbacks> mCallbacks;
    /**
     * volatile because findNextAvailableIconSpace sets it on the caller's thread while the waiter
     * runnable clears it on the worker thread.
     */
    volatile boolean mFlushingWorkerThread;
    boolean mIsLoaderTaskRunning;
    /**
     * The current loader. startLoader replaces it, stopLoaderLocked and stopLoader stop it, and
     * isLoadingWorkspace asks it for its state, each of them while holding mLock.
     */
    LoaderTask mLoaderTask;
    boolean mWorkspaceLoaded;

    /**
     * Guards the assignment of mCallbacks and the creation and stopping of mLoaderTask. It is
     * separate from sBgLock, which guards the static item collections.
     */
    final Object mLock = new Object();
    /**
     * Queue for runnables meant for the main thread. runOnMainThread posts here only when it is
     * called from the worker thread.
     */
    DeferredHandler mHandler = new DeferredHandler();

    /**
     * Theme flags set by the constructor from the saved theme package name. Only one branch of its
     * if-else chain can match, and the round variant sets both isAndroidOTheme and
     * isAndroidOThemeRound. getShortcutInfo reads these flags to rename built-in drawable
     * resources.
     */
    private boolean isAndroidOTheme = false;
    boolean isAndroidOThemeRound = false;
    private boolean isAndroidS8Theme = false;
    boolean isAndroidS8UnityTheme = false;
    boolean isAndroidColorTheme = false;
    /**
     * Starts as true and is cleared in the constructor when the theme reports icon-mask support.
     */
    boolean isUpdateIconDB = true;
    boolean isIOSTheme = false;
    boolean isTeardropTheme = false;
    boolean isSquareTheme = false;
    /**
     * Base drawable-name fragments. Each theme array below is index-aligned with this one, so
     * entry i here is swapped for entry i of the active theme's array. For example, with the
     * teardrop flag a resource name containing "setting" is turned into one containing
     * "theme_tear_setting".
     */
    public String[] drawableNames_N = {
            "desktop_theme", "setting"};
    public String[] drawableNames_O = {
            "theme_round_theme", "theme_round_setting"};

    public String[] drawableNames_TEAR = {
            "theme_tear_theme", "theme_tear_setting"};

    public String[] drawableNames_SQUARE = {
            "theme_square_theme", "theme_square_setting"};

    public String[] drawableNames_S8 = {
            "s8_theme_themes", "s8_theme_launcher_setting"};

    public String[] drawableNames_IOS = {
            "ios_theme_themes", "ios_theme_launcher_setting"};

    /**
     * Read once in the constructor. When it is true, queueIconToBeChecked keeps icon blobs for a
     * later comparison.
     */
    private final boolean mAppsCanBeOnRemoveableStorage;

    final LauncherAppState mApp;
    public AllAppsList mBgAllAppsList;
    final WidgetsModel mBgWidgetsModel;

    public IconCache mIconCache;

    LauncherAppsCompat mLauncherApps;
    final UserManagerCompat mUserManager;

    /**
     * Bitmap made from the icon cache's full-resolution default activity icon. Each fallback path
     * in this class passes it to Bitmap.createBitmap instead of assigning it directly.
     */
    private Bitmap mDefaultIcon;

    /**
     * Mobile country code seen at construction or at the last CONFIGURATION_CHANGED. When it
     * changes, onReceive forces a reload.
     */
    protected int mPreviousConfigMcc;

    /**
     * Saved theme file name. When it is set, getShortcutInfo looks for replacement icon files
     * under FileUtil.THEME_FILE_PATH followed by this name.
     */
    private String mThemeFileName;
    private String mThemePkgName;

    /**
     * Ad flags computed once in the constructor from settings, the charging service and the
     * prime-user check. Nothing in this class reads those sources again later.
     */
    boolean mShowDesktopAppPickAd;
    boolean mShowDesktopAppAd;

    /**
     * Sorts the newest install first. It casts both items to AppInfo, so it may only be used on
     * lists of AppInfo. It maps the sign of b's install time minus a's to 1, 0 or -1 instead of
     * returning the long difference, which would not fit in an int. Example: a installed at 200
     * and b at 100 gives -100, so the result is -1 and a comes first.
     */
    public static final Comparator<ItemInfo> APP_INSTALL_TIME_DES_COMPARATOR = new Comparator<ItemInfo>() {

        public int compare(ItemInfo a1, ItemInfo b1) {

            AppInfo a = (AppInfo) a1;
            AppInfo b = (AppInfo) b1;

            long DifferValue = b.firstInstallTime - a.firstInstallTime;
            int Value = 0;
            if (DifferValue > 0) {
                Value = 1;
            } else if (DifferValue == 0) {
                Value = 0;
            } else {
                Value = -1;
            }
            return Value;
        }
    };

    /**
     * Uses the same cast and sign mapping as the descending comparator, with the signs swapped so
     * older installs come first. Example: a at 100 and b at 200 gives a difference of 100, so the
     * result is -1 and a sorts before b.
     */
    public static final Comparator<ItemInfo> APP_INSTALL_TIME_ASC_COMPARATOR = new Comparator<ItemInfo>() {

        public int compare(ItemInfo a1, ItemInfo b1) {

            AppInfo a = (AppInfo) a1;
            AppInfo b = (AppInfo) b1;
            long DifferValue = b.firstInstallTime - a.firstInstallTime;
            int Value = 0;

            if (DifferValue > 0) {
                Value = -1;
            } else if (DifferValue == 0) {
                Value = 0;
            } else {
                Value = 1;
            }
            return Value;
        }
    };

    /**
     * Needs LauncherAppState's context, because it reads it for the default icon, the
     * configuration and the settings. Besides wiring up the lists and compat services, it derives
     * the theme flags from the saved theme package and reads the ad settings once.
     */
    LauncherModel(LauncherAppState app, IconCache iconCache, AppFilter appFilter) {
        super();
        Context context = LauncherAppState.getContext();
        mAppsCanBeOnRemoveableStorage = Environment.isExternalStorageRemovable();

        mApp = app;
        mBgAllAppsList = new AllAppsList(iconCache, appFilter);
        mBgWidgetsModel = new WidgetsModel(context, iconCache, appFilter);
        mIconCache = iconCache;

        mLauncherApps = LauncherAppsCompat.getInstance(context);
        mUserManager = UserManagerCompat.getInstance(context);

        // Built once, so every later fallback starts from the same default bitmap.
        mDefaultIcon = Utilities.createIconBitmap(mIconCache.getFullResDefaultActivityIcon(), context);

        mPreviousConfigMcc = context.getResources().getConfiguration().mcc;

        mThemeFileName = SettingData.getThemeFileName(context);
        mThemePkgName = SettingData.getThemePackageName(context);
        // Only the first matching package sets flags. The round variant also sets isAndroidOTheme,
        // so it gets the O drawable renaming in getShortcutInfo as well. An unknown or empty
        // package leaves every flag false, and then no renaming happens.
        if (TextUtils.equals("com.s8.launcher.androidO_round", mThemePkgName)) {
            isAndroidOTheme = true;
            isAndroidOThemeRound = true;
        } else if (TextUtils.equals("com.s8.launcher.teardrop", mThemePkgName)) {
            isTeardropTheme = true;
        } else if (TextUtils.equals("com.s8.launcher.square", mThemePkgName)) {
            isSquareTheme = true;
        } else if (TextUtils.equals("com.s8.launcher.androidO_native", mThemePkgName) ||
                TextUtils.equals("com.s8.launcher.androidO", mThemePkgName)) {
            isAndroidOTheme = true;
        } else if (TextUtils.equals("com.s8.launcher.s8", mThemePkgName)) {
            isAndroidS8Theme = true;
        } else if (TextUtils.equals("com.s8.launcher.s8.unity", mThemePkgName)) {
            isAndroidS8UnityTheme = true;
        } else if (TextUtils.equals("com.s8.launcher.colortheme", mThemePkgName)){
            isAndroidColorTheme = true;
        } else if (TextUtils.equals("com.s8.launcher.ios", mThemePkgName)) {
            isIOSTheme = true;
        }

        // isUpdateIconDB keeps its initial true value unless the theme utility reports icon-mask
        // support.
        if (mIconCache.getThemeUtil().supportIconMask()) {
            isUpdateIconDB = false;
        }

        // The app-pick ad needs its setting, the charging service's SDK check and a non-prime
        // user. The plain app ad needs only its setting and a non-prime user.
        mShowDesktopAppPickAd = SettingData.shouldShowAd(context, "ad_desk_apppick_afthour_0100") && ChargingVersionService.isUseDuSdk(context) && !AppUtil.isPrimeUser(context);
        mShowDesktopAppAd = SettingData.shouldShowAd(context, "ad_desk_app_afthour_0100") && !AppUtil.isPrimeUser(context);
    }

    /**
     * Searches sBgItemsIdMap through filterItemInfos, so it also finds shortcuts inside folders
     * and widgets whose provider matches. The result has no duplicates and no defined order.
     */
    private ArrayList<ItemInfo> getItemInfoForComponentName(final ComponentName componentName) {
        ItemInfoFilter filter = new ItemInfoFilter() {
            @Override
            public boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName cn) {
                return cn.equals(componentName);
            }
        };
        return filterItemInfos(sBgItemsIdMap.values(), filter);
    }

    /**
     * Runs the same search as getItemInfoForComponentName but matches every component of the
     * package, so one app with several activities can return several items.
     */
    private ArrayList<ItemInfo> getItemInfoForPackageName(final String packageName) {
        ItemInfoFilter filter = new ItemInfoFilter() {
            @Override
            public boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName cn) {
                return cn.getPackageName().equals(packageName);
            }
        };
        return filterItemInfos(sBgItemsIdMap.values(), filter);
    }

    /**
     * Posts to the main-side handler and binds only if the Callbacks passed in is still the
     * current one. If initialize installed new callbacks in the meantime, or the old ones were
     * collected, this stale bind is dropped.
     */
    private void bindWidgetsModel(final Callbacks callbacks, final WidgetsModel model) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Callbacks cb = mCallbacks != null ? mCallbacks.get() : null;
                if (callbacks == cb && cb != null) {
                    callbacks.bindWidgetsModel(model);
                }
            }
        });
    }

    /**
     * Fills the position fields and a new id on the caller's thread, so the caller can use item.id
     * at once. The insert and the model update are then queued on the worker thread. Because the
     * id comes from the provider's generator before the insert, this method decides the row's _id,
     * not the database.
     */
    static void addItemToDatabase(Context context, final ItemInfo item, long container,
                                  long screenId, int cellX, int cellY) {
        item.container = container;
        item.cellX = cellX;
        item.cellY = cellY;

        // Hotseat items are stored by their order in the hotseat
        if ((context instanceof Launcher) && screenId < 0
                && container == -101L) {
            item.screenId = ((Launcher) context).getHotseat().getOrderInHotseat(cellX, cellY);
        } else if (screenId >= 1000) {
            item.screenId = screenId / 100 * 100 + cellX;
        } else {
            item.screenId = screenId;
        }

        final ContentValues values = new ContentValues();
        final ContentResolver cr = context.getContentResolver();
        // onAddToDatabase fills the type-specific columns first; the _id and the coordinates are
        // put afterwards, so these values override anything it wrote for those keys.
        item.onAddToDatabase(values);

        item.id = LauncherAppState.getLauncherProvider().generateNewItemId();
        values.put("_id", item.id);
        ItemInfo.updateValuesWithCoordinates(values, item.cellX, item.cellY);

        new StringBuilder().append("addItemToDatabase screenId=").append(item.screenId).append("//cellX=").append(item.cellX).append("container=").append(item.container).toString();
        Runnable r = new Runnable() {
            public void run() {
                cr.insert(LauncherSettings.Favorites.CONTENT_URI, values);

                // Lock on mBgLock *after* the db operation
                synchronized (sBgLock) {
                    // The check runs before the put, so it compares against whatever object was
                    // already filed under this id, not against the item being added.
                    checkItemInfoLocked(item.id, item, null);
                    sBgItemsIdMap.put(item.id, item);
                    // Widgets only go to sBgAppWidgets and never join sBgWorkspaceItems, whatever
                    // their container.
                    if (item instanceof LauncherAppWidgetInfo) {
                        sBgAppWidgets.add((LauncherAppWidgetInfo) item);
                    } else {
                        switch (item.itemType) {
                            // Folder types 2, -2 (super folder) and -4 are recorded in sBgFolders and then fall
                            // through. Like types 0 and 1, they then join sBgWorkspaceItems when
                            // the container is -100 or -101.
                            case 2:
                            case -2:
                            case -4:
                                sBgFolders.put(item.id, (FolderInfo) item);
                                // Fall through
                            case 0:
                            case 1:
                                // Items in any other container, such as a folder, stay only in
                                // sBgItemsIdMap, and folder items also in sBgFolders.
                                if (item.container == -100L || item.container == -101L) {
                                    sBgWorkspaceItems.add(item);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        };
        runOnWorkerThread(r);
    }

    /**
     * Adds the item to the database, or moves it if it is already stored.
     */
    public static void addOrMoveItemInDatabase(Context context, ItemInfo item, long container,
                                        long screenId, int cellX, int cellY) {
        // A container of -1 means the item has no row yet, so it gets a new id and an insert. Any
        // other value means a row already exists, and only its position is updated.
        if (item.container == -1L) {
            // From all apps
            addItemToDatabase(context, item, container, screenId, cellX, cellY);
        } else {
            // From somewhere else
            moveItemInDatabase(context, item, container, screenId, cellX, cellY);
        }
    }

    /**
     * Keeps the T9 search table in step with one package. Adding inserts one row per sort key
     * derived from the app label, while removing deletes every row of the package. Adding a
     * package the package manager does not know returns silently.
     */
    public static void addOrRemoveAppFromT9Database( boolean isAdd,Context context,String pkg){

        if(isAdd){
            //添加
            PackageManager pm = context.getPackageManager();
            PackageInfo pInfo = null;
            try {
                pInfo = pm.getPackageInfo(pkg, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return;
            }
            if (pInfo.applicationInfo != null) {
                String appName = (String) pInfo.applicationInfo.loadLabel(pm);
                // The label's locale sort key is trimmed and split by SortKeySplitter. Each
                // resulting key becomes its own row with the same label and package, so the app
                // can be matched through any of them.
                String trim = WordLocaleUtils.getIntance().getSortKey(appName).toString().trim();

                ArrayList<String> t9SortKeys = SortKeySplitter.split(trim);
                for (int j = 0; j < t9SortKeys.size(); j++) {
                    T9SearchDatabase.getInstance(context).insert(appName,pkg,t9SortKeys.get(j));
                }
            }
        }else {
            //删除
            T9SearchDatabase.getInstance(context).delete(pkg);
        }

    }

    /**
     * 更新大广告的icon
     * @param context
     * @param checkShowAd
     * @param from
     */
    public static void checkDesktopBatAdIcon(final Context context,boolean checkShowAd,String from){
        BatNativeAd nativeAd = AdManager.getInstance(context).getNativeAd();
        if (nativeAd == null || checkShowAd) {
            LoadAdListener loadAdListener = new LoadAdListener() {
                @Override
                public void loadAdSuccess() {
                    try {
                        checkUpdateDesktopAdIcon(context, AdManager.getInstance(context).getNativeAd());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            AdManager.getInstance(context).loadAd(context, loadAdListener, checkShowAd);
        } else {
           try {
               checkUpdateDesktopAdIcon(context, nativeAd);
           }catch (Exception e){
               e.printStackTrace();
           }
        }
    }

    /**
     * Checks on the worker thread that the item matches the one held by the model.
     */
    static void checkItemInfo(final ItemInfo item) {
        // The caller's stack is captured here, before posting, so that checkItemInfoLocked
        // receives the stack of the code that asked for the check rather than the worker's own.
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        final long itemId = item.id;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                synchronized (sBgLock) {
                    checkItemInfoLocked(itemId, item, stackTrace);
                }
            }
        };
        runOnWorkerThread(r);
    }

    /**
     * Must be called with sBgLock held. An id missing from the map, or mapped to this very object,
     * passes. A different ShortcutInfo object passes when title, intent filter, id, type,
     * container, screen, cells, spans and drop position all agree. An exception while comparing,
     * such as one from a null title, leaves isTheSame false.
     */
    static void checkItemInfoLocked(final long itemId, final ItemInfo modelItem,
                                    StackTraceElement[] stackTrace) {
        ItemInfo modelItemInItems = sBgItemsIdMap.get(itemId);
        if (modelItemInItems != null && modelItem != modelItemInItems) {

            boolean isTheSame = false;
            if (modelItemInItems instanceof ShortcutInfo && modelItem instanceof ShortcutInfo) {
                try {
                    ShortcutInfo modelShortcutInfoInItems = (ShortcutInfo) modelItemInItems;
                    ShortcutInfo modelShortcutInfo = (ShortcutInfo) modelItem;
                    isTheSame = modelShortcutInfoInItems.title.toString().equals(modelShortcutInfo.title.toString()) &&
                            modelShortcutInfoInItems.intent.filterEquals(modelShortcutInfo.intent) &&
                            modelShortcutInfoInItems.id == modelShortcutInfo.id &&
                            modelShortcutInfoInItems.itemType == modelShortcutInfo.itemType &&
                            modelShortcutInfoInItems.container == modelShortcutInfo.container &&
                            modelShortcutInfoInItems.screenId == modelShortcutInfo.screenId &&
                            modelShortcutInfoInItems.cellX == modelShortcutInfo.cellX &&
                            modelShortcutInfoInItems.cellY == modelShortcutInfo.cellY &&
                            modelShortcutInfoInItems.spanX == modelShortcutInfo.spanX &&
                            modelShortcutInfoInItems.spanY == modelShortcutInfo.spanY &&
                            ((modelShortcutInfoInItems.dropPos == null &&
                                    modelShortcutInfo.dropPos == null) ||
                                    (modelShortcutInfoInItems.dropPos != null &&
                                            modelShortcutInfo.dropPos != null &&
                                            modelShortcutInfoInItems.dropPos[0] == modelShortcutInfo.dropPos[0] &&
                                            modelShortcutInfoInItems.dropPos[1] == modelShortcutInfo.dropPos[1]));
                } catch (Exception e) {
                }
            }
            // On a mismatch a RuntimeException is built that carries both item descriptions, with
            // the captured caller stack attached when there is one.
            if (!isTheSame) {
                String msg = "item: " + ((modelItem != null) ? modelItem.toString() : "null") +
                        "modelItem: " +
                        ((modelItemInItems != null) ? modelItemInItems.toString() : "null") +
                        "Error: ItemInfo passed to checkItemInfo doesn't match original";
                RuntimeException e = new RuntimeException(msg);
                if (stackTrace != null) {
                    e.setStackTrace(stackTrace);
                }
            }

        }
    }

    /**
     * Removes the saved dock gesture entries of the given item.
     */
    protected static void checkRemoveSmallGuestureSave(Context context, long itemId) {

        // The saved value is parsed by GestureActionUtil.initStringDataFirst into a flat array of
        // five-field records (app id, slide, shape, intent, intent content). Both loops step by 5
        // so that index i always lands on a record's id.
        String oldsave = SettingData.getDockAppUpAndDown(context);
        String[] oldsaveArr = GestureActionUtil.initStringDataFirst(oldsave);
        if (oldsaveArr != null) {

            // The first pass only checks whether any record belongs to this item, so the setting
            // is rewritten only when something is actually removed.
            boolean isShow = false;
            for (int i = 0; i < oldsaveArr.length; i += 5) {

                if (oldsaveArr[i].equals(String.valueOf(itemId))) {
                    isShow = true;

                    break;
                }

            }
            if (isShow) {
                StringBuffer savSb = new StringBuffer();
                for (int i = 0; i < oldsaveArr.length; i += 5) {
                    if (!oldsaveArr[i].equals(String.valueOf(itemId))) {
                        String appId = oldsaveArr[i];
                        String slide = oldsaveArr[i + 1];
                        String shape = oldsaveArr[i + 2];
                        String intent = oldsaveArr[i + 3];
                        String intentContentString = oldsaveArr[i + 4];
                        // Each kept record is re-joined with "::" after every field, the last one
                        // included, so two kept records become
                        // "id::slide::shape::intent::content::id2::...::" and the string always
                        // ends with "::".
                        savSb.append(appId).append("::")
                                .append(slide).append("::")
                                .append(shape).append("::")
                                .append(intent).append("::")
                                .append(intentContentString)
                                .append("::");
                    }
                }
                SettingData.setDockAppUpAndDown(context, savSb.toString());

            }

        }

    }

    /**
     * Finds the favorites rows whose intent is one of the three ad placeholder intents, then sends
     * one UPDATE_DESKTOP_ICON broadcast per row, naming an ad from a shuffled candidate list.
     * Candidates are the offer list, when the charging service allows it, plus the native ad's
     * items, minus apps already installed. Each package is sent at most once per call, and nothing
     * is sent when no placeholder row exists.
     */
    public static void checkUpdateDesktopAdIcon(Context context, BatNativeAd nativeAd) throws JSONException {
        String firstAd = AppUtil.getIntentString(context.getPackageName(), "kk_ad_first");
        String secondAd = AppUtil.getIntentString(context.getPackageName(), "kk_ad_second");
        String thridAd = AppUtil.getIntentString(context.getPackageName(), "kk_ad_third");

        ContentResolver cr = context.getContentResolver();
        Cursor query = cr.query(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION, new String[]{"_id", "intent"},
                "intent = ? or intent = ? or intent = ?", new String[]{firstAd, secondAd, thridAd}, null);
        // When the query returns null, the method skips straight to the final null check and sends
        // nothing.
        if (query != null && query.getCount() > 0) {
            ArrayList<AdItem> adList;
            if (ChargingVersionService.isOtherAllowKKAd(context)) {
                adList = MobiOfferService.getOffers(context);
            } else {
                adList = new ArrayList<>();
            }
            adList.addAll(AdManager.toAdItems(nativeAd, null));

            // 去掉已经安装的
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // Installed launcher packages are joined as ";a;b;", so a test for ";pkg;" only
                // matches whole names. An ad for "a.pro" does not match when only "a" is
                // installed.
                List<ResolveInfo> appList = pm.queryIntentActivities(mainIntent, 0);
                StringBuffer packageIds = new StringBuffer();
                for (ResolveInfo resolveInfo : appList) {
                    if (resolveInfo.activityInfo != null && resolveInfo.activityInfo.packageName != null) {
                        packageIds.append(resolveInfo.activityInfo.packageName).append(";");
                    }
                }
                String installedPackages = ";" + packageIds;
                for (int i = adList.size() - 1; i >= 0; i--) {
                    AdItem ad = adList.get(i);
                    if (installedPackages.contains(";" + ad.packageName + ";")) {
                        adList.remove(ad);
                    }
                }
                for (int i = adList.size() - 1; i >= 0; i--) {
                    AdItem ad = adList.get(i);
                    if (installedPackages.contains(";" + ad.packageName + ";")) {
                        adList.remove(ad);
                    }
                }
            }

            // 广告只随机出现ChargingVersionService.getAdRandomNum(context)个
            ArrayList<AdItem> adRandomList = new ArrayList<>();
            // Only the first getAdRandomNum candidates, or fewer if the list is shorter, are kept
            // and then shuffled. The order varies, but the chosen set is always the head of the
            // list: with 5 candidates and a limit of 3, candidates 0 to 2 are shuffled.
            adRandomList.addAll(adList.subList(0, Math.min(ChargingVersionService.getAdRandomNum(context), adList.size())));
            Collections.shuffle(adRandomList);


            StringBuilder packageIds = new StringBuilder();
            new StringBuilder().append("现保存的广告包名").append(packageIds.toString());

            while (query.moveToNext()) {
                int id = query.getInt(query.getColumnIndex("_id"));
                String intentStr = query.getString(query.getColumnIndex("intent"));

                // A negative id is only updated once the desktop ad conditions are met
                if (id < 0) {
                    int desktopAdNewVHour = ChargingVersionService.getDesktopAdNewVHour(context);
                    int launcherCreate = ChargingVersionService.getLauncherCreate(context);
                    // The row is handled only when the charging service allows desktop ads and the
                    // launcher-create count is greater than a quarter of getDesktopAdNewVHour.
                    // Otherwise the cursor is closed and the method returns, which also skips
                    // every later row. With an hour value of 24 the count must be at least 7.
                    if (ChargingVersionService.shouldAddDesktopAd(context) && launcherCreate > desktopAdNewVHour / 4) {

                    } else {
                        query.close();
                        return;
                    }
                }

                // packageIds gains "pkg;;" for each ad sent, and the leading ";" makes every entry
                // readable as ";pkg;". The contains test therefore skips ads already sent for an
                // earlier row in this call.
                String strTmp = ";" + packageIds;
                for (int i = 0; i < adRandomList.size(); i++) {
                    AdItem adItem = adRandomList.get(i);
                    // Ads with an empty icon URL, or with the literal text "null" as URL, are
                    // skipped.
                    if (!strTmp.contains(";" + adItem.packageName + ";") && !TextUtils.isEmpty(adItem.iconUrl) && !TextUtils.equals(adItem.iconUrl, "null")) {
                        packageIds.append(adItem.packageName).append(";;");
                        Intent intent = new Intent(context.getPackageName() + ".UPDATE_DESKTOP_ICON");
                        intent.putExtra("pkg_name", adItem.packageName);
                        intent.putExtra("app_name", adItem.appName);
                        intent.putExtra("icon_url", adItem.iconUrl);
                        intent.putExtra("track_link", adItem.trackLink);
                        intent.putExtra("_id", id);
                        if (adItem.nativeAd != null) {
                            intent.putExtra("native_ad", adItem.nativeAd);
                        }
                        intent.putExtra("intent_str", intentStr);
                        intent.putExtra("click_callbakc_url", adItem.clickCallbackUrl);
                        intent.putExtra("ad_type", adItem.adType);
                        intent.putExtra("camp_id", adItem.campId);
                        intent.putExtra("pid_head", adItem.pidHead);
                        // Only the first eligible ad is sent for a row; then the loop moves on to
                        // the next row.
                        context.sendBroadcast(intent);
                        break;
                    }
                }
            }
        }

        if (query != null) {
            query.close();
        }
    }

    /**
     * Runs entirely on the worker thread. The folder row is deleted and dropped from the model,
     * then every row whose container is the folder id is deleted. The folder's children are read
     * from info.contents at run time and dropped from sBgItemsIdMap and the icon cache, so rows
     * that are in the database but not in contents are deleted from the database only.
     */
    static void deleteFolderContentsFromDatabase(Context context, final FolderInfo info) {
        final ContentResolver cr = context.getContentResolver();

        Runnable r = new Runnable() {
            public void run() {
                cr.delete(LauncherSettings.Favorites.getContentUri(info.id), null, null);
                // Lock on mBgLock *after* the db operation
                synchronized (sBgLock) {
                    sBgItemsIdMap.remove(info.id);
                    sBgFolders.remove(info.id);
                    sBgDbIconCache.remove(info);
                    sBgWorkspaceItems.remove(info);
                }

                cr.delete(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION,
                        "container=" + info.id, null);
                synchronized (sBgLock) {
                    for (ShortcutInfo childInfo : info.contents) {
                        sBgItemsIdMap.remove(childInfo.id);
                        sBgDbIconCache.remove(childInfo);
                    }
                }
            }
        };
        runOnWorkerThread(r);
    }

    /**
     * Deletes the row on the worker thread and then removes the item from every model collection.
     * Deleting a folder does not delete its children; any item still pointing at the folder is
     * only logged, so callers must remove the children first or use
     * deleteFolderContentsFromDatabase.
     */
    static void deleteItemFromDatabase(Context context, final ItemInfo item) {
        final ContentResolver cr = context.getContentResolver();
        // The URI is built from item.id now, on the caller's thread, so a later change to item.id
        // does not change which row is deleted.
        final Uri uriToDelete = LauncherSettings.Favorites.getContentUri(item.id);

        Runnable r = new Runnable() {
            public void run() {
                cr.delete(uriToDelete, null, null);

                // Lock on mBgLock *after* the db operation
                synchronized (sBgLock) {
                    if (item instanceof LauncherAppWidgetInfo) {
                        sBgAppWidgets.remove((LauncherAppWidgetInfo) item);
                    } else {
                        switch (item.itemType) {
                            case 2:
                            case -2:
                            case -4:
                                sBgFolders.remove(item.id);
                                for (ItemInfo info : sBgItemsIdMap.values()) {
                                    if (info.container == item.id) {
                                        String msg = "deleting a folder (" + item + ") which still contains items (" +
                                                info + ")";
                                        Log.e("Launcher.Model", msg);
                                    }
                                }
                                sBgWorkspaceItems.remove(item);
                                break;
                            case 0:
                            case 1:
                                sBgWorkspaceItems.remove(item);
                                break;
                            default:
                                break;
                        }
                    }
                    // sBgDbIconCache is keyed by the object, so this only removes an entry that
                    // was queued for this same instance.
                    sBgDbIconCache.remove(item);

                    sBgItemsIdMap.remove(item.id);
                }
            }
        };
        runOnWorkerThread(r);
    }

    private static void enqueuePackageUpdated(PackageUpdatedTask task) {
        // Package updates join the same worker queue as database writes and loader runs, so they
        // run in post order relative to them.
        sWorker.post(task);
    }

    /**
     * Collects the folders that are placed in the app drawer.
     */
    static void filterDrawerFolders() {
        // Cleared first, so folders that have left container -200 do not stay in the drawer map.
        sAppsFolders.clear();
        HashMap<Long, FolderInfo> tmp = new HashMap<Long, FolderInfo>();
        // The loop walks a copy taken at this point, so it reads a fixed snapshot of sBgFolders.
        tmp.putAll(sBgFolders);
        FolderInfo tmpInfo = null;
        for (Long key : tmp.keySet()) {
            tmpInfo = tmp.get(key);
            if (tmpInfo != null && tmpInfo.container == -200L) {
                sAppsFolders.put(key, tmpInfo);
            }
        }
        new StringBuilder().append("folders map size=").append(sAppsFolders.size()).toString();
    }

    /**
     * Tests each shortcut by its intent's component, each folder's child shortcuts with the folder
     * passed as parent, and each widget by its provider. Other item types and null components are
     * skipped. A HashSet collects the matches, so an item matched twice appears only once, and the
     * returned list has no fixed order.
     */
    static ArrayList<ItemInfo> filterItemInfos(Collection<ItemInfo> infos, ItemInfoFilter filter) {
        HashSet<ItemInfo> filtered = new HashSet<ItemInfo>();
        for (ItemInfo info : infos) {
            if (info instanceof ShortcutInfo) {
                ShortcutInfo shortcut = (ShortcutInfo) info;
                ComponentName cn = shortcut.intent.getComponent();
                if (cn != null && filter.filterItem(null, shortcut, cn)) {
                    filtered.add(shortcut);
                }
            } else if (info instanceof FolderInfo) {
                FolderInfo folder = (FolderInfo) info;
                for (ShortcutInfo shortcut : folder.contents) {
                    ComponentName cn = shortcut.intent.getComponent();
                    if (cn != null && filter.filterItem(folder, shortcut, cn)) {
                        filtered.add(shortcut);
                    }
                }
            } else if (info instanceof LauncherAppWidgetInfo) {
                LauncherAppWidgetInfo widget = (LauncherAppWidgetInfo) info;
                ComponentName cn = widget.providerName;
                if (cn != null && filter.filterItem(null, widget, cn)) {
                    filtered.add(widget);
                }
            }
        }
        return new ArrayList<ItemInfo>(filtered);
    }

    public static FolderInfo findFolderById(long id) {
        // Returns null for an id that is unknown or does not belong to a folder.
        return sBgFolders.get(id);
    }

    /**
     * Find an existing invalid cell where the item can be placed in the
     * provided search space
     *
     * @return a pair of screenId and the cell positions, or null
     */
    static Pair<Long, int[]> findNextAvailableIconSpace(Context context, int start,
                                                        ArrayList<Long> search) {
        LauncherAppState appState = LauncherAppState.getInstance();
        final LauncherModel model = appState.getModel();
        // Synchronizing on the app state makes concurrent callers take turns, so only one flush
        // waiter is in flight at a time.
        synchronized (appState) {
            // Off the worker thread, it first waits until every runnable already queued there has
            // run, so pending inserts and moves reach the database before it is read below. On the
            // worker thread itself the wait is skipped, because the waiter could never run while
            // this code blocks it.
            if (sWorkerThread.getThreadId() != android.os.Process.myTid()) {
                model.mFlushingWorkerThread = true;

                // Create the runnable in a lock to avoid racing with
                // another flushing runnable
                // being scheduled.
                final Runnable waiter = new Runnable() {
                    @Override
                    public void run() {
                        synchronized (this) {
                            notifyAll();
                            model.mFlushingWorkerThread = false;
                        }
                    }
                };

                synchronized (waiter) {
                    runOnWorkerThread(waiter);
                    // Wakes any thread waiting on the loader task's monitor, so that the worker
                    // queue can reach the waiter.
                    if (model.mLoaderTask != null) {
                        synchronized (model.mLoaderTask) {
                            model.mLoaderTask.notify();
                        }
                    }
                    boolean waited = false;
                    // The wait is retried after an interrupt until the waiter has run. The lock on
                    // the waiter is held from the post to the wait, so its notifyAll cannot happen
                    // before the wait begins.
                    while (!waited) {
                        try {
                            waiter.wait();
                            waited = true;
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }

            // Occupied cells are taken from fresh database rows, not from the in-memory model.
            ArrayList<ItemInfo> items = getItemsInLocalCoordinates(context);
            // Starts at index start, clamped to the list size, so a start past the end returns
            // null without looping. Example: with three screens and start 1, the screens at
            // indexes 1 and 2 are tried in that order.
            for (int iconSpaceTry = Math.min(start, search.size()), screensSize = search.size();
                 iconSpaceTry < screensSize; iconSpaceTry++) {

                int[] tmpVacant = new int[2];
                long screen = search.get(iconSpaceTry);

                DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
                final int COUNT_X = (int) grid.numColumns;
                final int COUNT_Y = (int) grid.numRows;
                // Cells are marked for every desktop item (container -100) on this screen. The
                // loop bounds stop at the grid edge, so a span running past it marks only its
                // in-grid part, and a negative start cell marks nothing.
                boolean[][] occupied = new boolean[COUNT_X][COUNT_Y];

                ItemInfo item = null;
                int cellX, cellY, spanX, spanY;
                for (int j = 0; j < items.size(); ++j) {
                    item = items.get(j);
                    if (item.container == -100L &&
                            item.screenId == screen) {
                        cellX = item.cellX;
                        cellY = item.cellY;
                        spanX = item.spanX;
                        spanY = item.spanY;
                        for (int x = cellX; 0 <= x && x < cellX + spanX && x < COUNT_X; x++) {
                            for (int y = cellY; 0 <= y && y < cellY + spanY && y < COUNT_Y; y++) {
                                occupied[x][y] = true;
                            }
                        }
                    }
                }

                // Looks for a free 1x1 cell; the first screen that has one is returned with that
                // cell.
                if (CellLayout.findVacantCell(tmpVacant, 1, COUNT_X, COUNT_Y, occupied)) {
                    return new Pair<Long, int[]>(search.get(iconSpaceTry), tmpVacant);
                }
            }
            return null;
        }
    }

    /**
     * Return an existing FolderInfo object if we have encountered this ID
     * previously, or make a new one.
     */
    static FolderInfo findOrMakeFolder(HashMap<Long, FolderInfo> folders, long id) {
        // See if a folder with the given id already exists
        FolderInfo folderInfo = folders.get(id);
        if (folderInfo == null) {
            // Make a new folder
            folderInfo = new FolderInfo();
            folders.put(id, folderInfo);
        }

        return folderInfo;
    }

    /**
     * Works like findOrMakeFolder, but a newly created folder gets item type -4. A folder already
     * in the map keeps whatever type it has.
     */
    static FolderInfo findOrMakePrivateFolder(HashMap<Long, FolderInfo> folders, long id) {
        // See if a folder with the given id already exists
        FolderInfo folderInfo = folders.get(id);
        if (folderInfo == null) {
            // Make a new folder
            folderInfo = new FolderInfo();
            folderInfo.itemType = -4;
            folders.put(id, folderInfo);
        }

        return folderInfo;
    }

    /**
     * Reloads the workspace items from the DB and re-initializes the
     * workspace.
     */
    private void forceReload() {
        // resetLoadedState(true) also stops any running loader, so the loader started next reloads
        // everything from scratch.
        resetLoadedState(true);
        startLoaderFromBackground();
    }

    /**
     * Folders sort before everything else and tie with each other. Other items compare by collated
     * title and then by component. AppInfo items are converted through makeShortcut for each
     * comparison, and any item that is neither a folder nor an AppInfo must be a ShortcutInfo with
     * a non-null title and intent. The collator is fetched once per call, for the default locale
     * at that moment.
     */
    public static final Comparator<ItemInfo> getAppNameComparator() {
        final Collator collator = Collator.getInstance();
        return new Comparator<ItemInfo>() {
            public final int compare(ItemInfo a1, ItemInfo b1) {
                if (a1 instanceof FolderInfo || b1 instanceof FolderInfo) {
                    // folder is always ahead
                    if (a1 instanceof FolderInfo && b1 instanceof FolderInfo) {
                        return 0;
                    }
                    return a1 instanceof FolderInfo ? -1 : 1;
                }
                // An app of the all-apps list is compared as the shortcut it makes.
                ShortcutInfo a = a1 instanceof AppInfo ? ((AppInfo) a1).makeShortcut() : (ShortcutInfo) a1;
                ShortcutInfo b = b1 instanceof AppInfo ? ((AppInfo) b1).makeShortcut() : (ShortcutInfo) b1;

                int result = collator.compare(a.title.toString(), b.title.toString());
                if (result == 0) {
                    ComponentName cnA = a.intent.getComponent();
                    ComponentName cnB = b.intent.getComponent();
                    if (cnA != null && cnB != null) {
                        result = cnA.compareTo(cnB);
                    }
                }
                return result;
            }
        };
    }

    static int getCellLayoutChildId(long container, long screenId, int cellX, int cellY) {
        // Packs the low 8 bits of container, screen, cellX and cellY into one int, from the high
        // byte down. Example: container -100, screen 2 and cell (3, 4) give 0x9C020304, since -100
        // & 0xFF is 0x9C. Values outside 0 to 255 wrap, so different positions can produce the
        // same id.
        return (((int) container & 0xFF) << 24) | (((int) screenId & 0xFF) << 16) | ((cellX & 0xFF) << 8) | (cellY & 0xFF);
    }

    /**
     * Returns the folder with the given id, read from the database.
     */
    static FolderInfo getFolderById(Context context, HashMap<Long, FolderInfo> folderList,
                                    long id) {
        final ContentResolver cr = context.getContentResolver();
        // Only rows of item type 2, -2 or -4 match, so an id that does not belong to a folder
        // finds no row and the method returns null.
        Cursor c = cr.query(LauncherSettings.Favorites.CONTENT_URI, null,
                "_id=? and (itemType=? or itemType=? or itemType=?)",
                new String[]{String.valueOf(id), "2", "-2", "-4"}, null);

        FolderInfo info = null;
        try {
            if (c.moveToFirst()) {
                final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
                final int titleIndex = c.getColumnIndexOrThrow("title");
                final int containerIndex = c.getColumnIndexOrThrow("container");
                final int screenIndex = c.getColumnIndexOrThrow("screen");
                final int cellXIndex = c.getColumnIndexOrThrow("cellX");
                final int cellYIndex = c.getColumnIndexOrThrow("cellY");
                final int iconTypeIndex = c.getColumnIndexOrThrow("iconType");
                final int iconIndex = c.getColumnIndexOrThrow("icon");

                // Type -4 goes through findOrMakePrivateFolder. Type -2 reuses a plain folder and
                // then sets its type to -2. If folderList already holds the id, that object is
                // updated in place rather than replaced.
                switch (c.getInt(itemTypeIndex)) {
                    case -4:
                        info = findOrMakePrivateFolder(folderList, id);
                        break;
                    case 2:
                        info = findOrMakeFolder(folderList, id);
                        break;
                    case -2:
                        info = findOrMakeFolder(folderList, id);
                        info.itemType = -2;
                        break;
                }

                info.title = c.getString(titleIndex);
                info.id = id;
                info.container = c.getInt(containerIndex);
                info.screenId = c.getInt(screenIndex);
                info.cellX = c.getInt(cellXIndex);
                info.cellY = c.getInt(cellYIndex);

                info.customIcon = false;
                final int iconType = c.getInt(iconTypeIndex);
                // Only icon type 2 decodes the stored blob; for any other type customIcon stays
                // false and no bitmap is set.
                if (iconType == 2) {
                    info.customIcon = true;
                    info.bitmapIcon = getIconFromCursor(c, iconIndex, context);
                }
            }
        } finally {
            c.close();
        }

        return info;
    }

    /**
     * Returns null instead of throwing when the blob is missing or cannot be decoded. Callers
     * treat null as the signal to fall back to another icon.
     */
    static Bitmap getIconFromCursor(Cursor c, int iconIndex, Context context) {
        byte[] data = c.getBlob(iconIndex);
        Bitmap icon = null;
        try {
            icon = Utilities.createIconBitmap(BitmapFactory.decodeByteArray(data, 0, data.length), context);
        } catch (Exception e) {
        }
        return icon;
    }

    /**
     * Reads the position of every favorites row into plain ItemInfo objects. Spans below 1 are
     * raised to 1, so each item covers at least one cell. Any read error clears the list, so
     * callers get either all rows or none.
     */
    private static ArrayList<ItemInfo> getItemsInLocalCoordinates(Context context) {
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        // A null context falls back to the application's context.
        final ContentResolver contentResolver = (context == null ? LauncherApplication
                .getContext() : context).getContentResolver();
        final Cursor c = contentResolver.query(LauncherSettings.Favorites.CONTENT_URI, new String[]{
                        "itemType", "container", "screen", "cellX", "cellY", "spanX", "spanY"
                }, null, null,
                null
        );

        if (c != null) {
            int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
            int containerIndex = c.getColumnIndexOrThrow("container");
            int screenIndex = c.getColumnIndexOrThrow("screen");
            int cellXIndex = c.getColumnIndexOrThrow("cellX");
            int cellYIndex = c.getColumnIndexOrThrow("cellY");
            int spanXIndex = c.getColumnIndexOrThrow("spanX");
            int spanYIndex = c.getColumnIndexOrThrow("spanY");
            try {
                while (c.moveToNext()) {
                    ItemInfo item = new ItemInfo();
                    item.cellX = c.getInt(cellXIndex);
                    item.cellY = c.getInt(cellYIndex);
                    item.spanX = Math.max(1, c.getInt(spanXIndex));
                    item.spanY = Math.max(1, c.getInt(spanYIndex));
                    item.container = c.getInt(containerIndex);
                    item.itemType = c.getInt(itemTypeIndex);
                    item.screenId = c.getInt(screenIndex);
                    items.add(item);
                }
            } catch (Exception e) {
                items.clear();
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return items;
    }

    /**
     * Linear search by value. An unknown id returns 0, the same result as the first screen, so
     * callers cannot tell the two cases apart.
     */
    public static int getScreenIndex(Long screenId) {
        for (int i = 0; i < sBgWorkspaceScreens.size(); i++) {
            if (sBgWorkspaceScreens.get(i).equals(screenId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Builds a type-1 shortcut from a favorites row. For icon type 0 it tries, in order, a theme
     * file chosen by the intent's data host, the named resource of the icon package renamed for
     * the active theme, the stored blob, and finally the default icon. Icon type 1 uses the blob
     * or the default, and any other type uses the default. The intent only guides icon choice and
     * is not stored on the result.
     */
    final ShortcutInfo getShortcutInfo(Cursor c, Context context, int iconTypeIndex, int iconPackageIndex,
                                       int iconResourceIndex, int iconIndex, int titleIndex, Intent intent) {
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = 1;
        info.title = c.getString(titleIndex);
        Bitmap icon;
        switch (c.getInt(iconTypeIndex)) {
            case 0: {
                String packageName = c.getString(iconPackageIndex);
                String resourceName = c.getString(iconResourceIndex);
                PackageManager packageManager = context.getPackageManager();
                info.customIcon = false;
                boolean themeIconLoaded = false;
                // Theme files are only checked when a theme file name is saved, the theme folder
                // exists and the intent has data with a host. The host picks the file name; an
                // unknown host, or a file that does not exist, falls through to the resource
                // lookup.
                if (!TextUtils.isEmpty(mThemeFileName)) {
                    String themePath = FileUtil.THEME_FILE_PATH + mThemeFileName;
                    File themeDir = new File(themePath);
                    Uri data = intent.getData();
                    if (data != null && data.getHost() != null && themeDir.exists()) {
                        String host = data.getHost();
                        String iconPath = null;
                        switch (host) {
                            case "theme":
                                iconPath = themePath + "/desktop_theme.png";
                                break;
                            case "launcher_setting":
                                iconPath = themePath + "/setting.png";
                                break;
                            case "kk_tool_box":
                                iconPath = themePath + "/tool_box.png";
                                break;
                            case "kk_picks":
                                iconPath = themePath + "/app_picks.png";
                                break;
                            case "launcher_custompageview":
                                iconPath = themePath + "/allapps.png";
                                break;
                            case "apps_manager":
                                iconPath = themePath + "/ic_tool_box_app_manage.png";
                                break;
                            case "usage_data":
                                iconPath = themePath + "/ic_tool_box_data_usage.png";
                                break;
                            case "ic_battery_icon":
                                iconPath = themePath + "/ic_tool_box_battery.png";
                                break;
                            case "ic_eye_protection":
                                iconPath = themePath + "/ic_tool_box_eye_protection.png";
                                break;
                            case "ic_tool_box_quick_setting":
                                iconPath = themePath + "/ic_tool_box_quick_setting.png";
                                break;
                            case "tnine_search":
                                iconPath = themePath + "/ic_tool_box_tnine_search.png";
                                break;
                            case "desktop_unlock":
                                iconPath = themePath + "/ic_tool_box_locke.png";
                                break;
                            case "ic_edit_mode":
                                iconPath = themePath + "/ic_tool_box_edit_mode.png";
                                break;
                            case "ic_switch":
                                iconPath = themePath + "/ic_tool_box_switch.png";
                                break;
                            case "ic_gestures":
                                iconPath = themePath + "/ic_tool_box_gestures.png";
                                break;
                            case "ic_hide_app":
                                iconPath = themePath + "/ic_tool_box_hide_app.png";
                                break;
                            case "ic_feedback":
                                iconPath = themePath + "/ic_tool_box_feedback.png";
                                break;
                            default:
                                break;
                        }
                        if (iconPath != null && FileUtil.isExistsFile(iconPath)) {
                            info.setIcon(Utilities.createIconBitmap(new BitmapDrawable(iconPath), context));
                            themeIconLoaded = true;
                        }
                    }
                }
                // This early return also skips the cursor blob, the fallback flags and the
                // desktop-lock icon swap at the end of the method.
                if (themeIconLoaded) {
                    // The theme's own icon file is used as is
                    return info;
                }
                try {
                    Resources resources = packageManager.getResourcesForApplication(packageName);
                    if (resources != null) {
                        // Swap the built-in drawables for the active theme's versions
                        if (isAndroidOTheme) {
                            for (int i = 0; i < drawableNames_N.length; i++) {
                                if (resourceName.contains(drawableNames_N[i])
                                        && !resourceName.endsWith("ic_tool_box_quick_setting")) {
                                    resourceName = resourceName.replace(drawableNames_N[i], drawableNames_O[i]);
                                    break;
                                }
                            }
                        }
                        if (isTeardropTheme) {
                            for (int i = 0; i < drawableNames_N.length; i++) {
                                if (resourceName.contains(drawableNames_N[i])
                                        && !resourceName.endsWith("ic_tool_box_quick_setting")) {
                                    resourceName = resourceName.replace(drawableNames_N[i], drawableNames_TEAR[i]);
                                    break;
                                }
                            }
                        }
                        if (isSquareTheme) {
                            for (int i = 0; i < drawableNames_N.length; i++) {
                                if (resourceName.contains(drawableNames_N[i])
                                        && !resourceName.endsWith("ic_tool_box_quick_setting")) {
                                    resourceName = resourceName.replace(drawableNames_N[i], drawableNames_SQUARE[i]);
                                    break;
                                }
                            }
                        }
                        if (isAndroidS8Theme || isAndroidS8UnityTheme) {
                            for (int i = 0; i < drawableNames_N.length; i++) {
                                if (resourceName.contains(drawableNames_N[i])
                                        && !resourceName.endsWith("ic_tool_box_quick_setting")) {
                                    resourceName = resourceName.replace(drawableNames_N[i], drawableNames_S8[i]);
                                    break;
                                }
                            }
                        }
                        // This block additionally requires Utilities.IS_IOS_LAUNCHER to be false.
                        if (isIOSTheme && !Utilities.IS_IOS_LAUNCHER) {
                            for (int i = 0; i < drawableNames_N.length; i++) {
                                if (resourceName.contains(drawableNames_N[i])
                                        && !resourceName.endsWith("ic_tool_box_quick_setting")) {
                                    resourceName = resourceName.replace(drawableNames_N[i], drawableNames_IOS[i]);
                                    break;
                                }
                            }
                        }
                        // getIdentifier takes the fully qualified resource name and returns 0 when
                        // the name is missing; that 0 is passed on to getFullResIcon unchanged.
                        int id = resources.getIdentifier(resourceName, null, null);
                        Drawable fullResIcon = mIconCache.getFullResIcon(resources, id);
                        // attachBelowUponBitmapDrawable receives the title, or an empty string
                        // when the row has none.
                        icon = Utilities.createIconBitmap(mIconCache.attachBelowUponBitmapDrawable(fullResIcon,
                                info.title == null ? "" : info.title.toString()), context);
                    } else {
                        icon = null;
                    }
                } catch (Exception e) {
                    icon = null;
                }
                if (icon == null) {
                    icon = getIconFromCursor(c, iconIndex, context);
                }
                if (icon == null) {
                    icon = Bitmap.createBitmap(mDefaultIcon);
                    info.usingFallbackIcon = true;
                }
                break;
            }
            // Type 1 uses the stored bitmap as a custom icon. If the blob cannot be decoded, the
            // default icon is used and customIcon is cleared.
            case 1:
                icon = getIconFromCursor(c, iconIndex, context);
                if (icon == null) {
                    icon = Bitmap.createBitmap(mDefaultIcon);
                    info.customIcon = false;
                    info.usingFallbackIcon = true;
                    break;
                }
                info.customIcon = true;
                break;
            default:
                icon = Bitmap.createBitmap(mDefaultIcon);
                info.usingFallbackIcon = true;
                info.customIcon = false;
                break;
        }
        info.setIcon(icon);
        Uri data = intent.getData();
        // The desktop-lock switch shortcut shows the on or off drawable that matches the current
        // setting, replacing the icon chosen above.
        if (data != null && data.toString().contains("desktop_lock_switch")) {
            if (SettingData.getDesktopLockDesktop(context)) {
                info.setIcon(BitmapFactory.decodeResource(context.getResources(),
                        com.galaxys9.launcher.R.drawable.desktop_lock_on));
            } else {
                info.setIcon(BitmapFactory.decodeResource(context.getResources(),
                        com.galaxys9.launcher.R.drawable.desktop_lock_off));
            }
        }
        return info;
    }

    /**
     * Compares by collated title and then by component, without the folder and AppInfo handling of
     * getAppNameComparator. Both titles must be non-null.
     */
    public static final Comparator<ShortcutInfo> getShortcutNameComparator() {
        final Collator collator = Collator.getInstance();
        return new Comparator<ShortcutInfo>() {
            public final int compare(ShortcutInfo a, ShortcutInfo b) {
                int result = collator.compare(a.title.toString(), b.title.toString());
                if (result == 0) {
                    ComponentName cnA = a.intent.getComponent();
                    ComponentName cnB = b.intent.getComponent();
                    if (cnA != null && cnB != null) {
                        result = cnA.compareTo(cnB);
                    }
                }
                return result;
            }
        };
    }

    public static Looper getWorkerLooper() {
        // Exposes the worker looper, so other code can post onto the same serial queue.
        return sWorkerThread.getLooper();
    }

    public static boolean isHaveMostUseFolder() {
        // Scans sBgFolders and stops at the first folder with isMostusefolder set; returns false
        // when no folder has it.
        boolean rs = false;
        Iterator<FolderInfo> it = sBgFolders.values().iterator();
        while (it.hasNext()) {
            FolderInfo folderInfo = it.next();
            if (folderInfo.isMostusefolder) {
                rs = true;
                break;
            }
        }
        return rs;
    }

    public static boolean isHavePrivateFolder() {
        // Scans sBgFolders for a folder of type -4, the type findOrMakePrivateFolder assigns, and
        // stops at the first one.
        boolean rs = false;
        Iterator<FolderInfo> it = sBgFolders.values().iterator();
        while (it.hasNext()) {
            FolderInfo folderInfo = it.next();
            if (folderInfo.itemType == -4) {
                rs = true;
                break;
            }
        }
        return rs;
    }

    /**
     * Matches type -4 folders placed directly on the desktop (container -100) whose screenId
     * equals the argument. The int is compared with the long screen id, not with a screen index.
     */
    public static boolean isHavePrivateFolderInWorkspaceScreen(int screen) {
        boolean rs = false;
        Iterator<FolderInfo> it = sBgFolders.values().iterator();
        while (it.hasNext()) {
            FolderInfo folderInfo = it.next();
            if (folderInfo.itemType == -4 &&
                    folderInfo.container == -100L &&
                    folderInfo.screenId == screen) {
                rs = true;
                break;
            }
        }
        return rs;
    }

    /**
     * Only type-0 shortcuts with ACTION_MAIN and an explicit component qualify. Any other item,
     * including a type-1 shortcut, returns false.
     */
    public static boolean isShortcutInfoUpdateable(ItemInfo item) {
        if (item instanceof ShortcutInfo) {
            ShortcutInfo shortcut = (ShortcutInfo) item;
            Intent intent = shortcut.intent;
            final ComponentName name = intent.getComponent();

            if (shortcut.itemType == 0 &&
                    Intent.ACTION_MAIN.equals(intent.getAction()) && name != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns screen ids keyed by rank, so iterating the TreeMap yields the screens in rank order.
     * When two rows share a rank, only the one read later is kept. An error while opening or
     * reading returns whatever was read so far, which can be an empty map.
     */
    static TreeMap<Integer, Long> loadWorkspaceScreensDb(Context context) {
        final Cursor c = context.getContentResolver().query(LauncherSettings.WorkspaceScreens.CONTENT_URI,
                null, null, null, null);
        TreeMap<Integer, Long> orderedScreens = new TreeMap<Integer, Long>();
        try {
            final int idIndex = c.getColumnIndexOrThrow("_id");
            final int rankIndex = c.getColumnIndexOrThrow("screenRank");
            while (c.moveToNext()) {
                try {
                    long screenId = c.getLong(idIndex);
                    orderedScreens.put(c.getInt(rankIndex), screenId);
                } catch (Exception e) {
                    new StringBuilder("Desktop items loading interrupted - invalid screens: ").append(e);
                    Launcher.addDumpLog();
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                c.close();
            } catch (Exception e) {
            }
        }
        return orderedScreens;
    }

    /**
     * Updates position and span in both the item and its row. Unlike moveItemInDatabase, it also
     * writes the spans and, for container -101, encodes the hotseat page into screenId. When the
     * container is -101 the context must be a Launcher, because it is cast without a check.
     */
    static void modifyItemInDatabase(Context context, ItemInfo item, long container, long screenId,
                                     int cellX, int cellY, int spanX, int spanY) {
        item.container = container;
        item.cellX = cellX;
        item.cellY = cellY;
        item.spanX = spanX;
        item.spanY = spanY;

        if ((context instanceof Launcher) && screenId < 0
                && container == -101L) {
            item.screenId = ((Launcher) context).getHotseat().getOrderInHotseat(cellX, cellY);
        } else {
            item.screenId = screenId;
        }

        // A horizontal hotseat adds the cell's x to the page-based id, a vertical one its y.
        // Example: page id 2 with cellX 3 gives 2 * 100 + 1000 + 3 = 1203, and an existing id of
        // 1200 becomes 1203.
        if (container == -101L) {
            if (!((Launcher) context).getHotseat().getVertical()) {
                if (item.screenId >= 1000) {
                    item.screenId += cellX;
                } else if (item.mCurrentHotseatPageId > 0) {
                    item.screenId = item.mCurrentHotseatPageId * 100 + 1000 + cellX;
                }
            } else {
                SettingData.getDockIconNum(context, ((Launcher) context).getHotseat().getCurLayout().mHotseatScreenId);
                if (item.screenId >= 1000) {
                    item.screenId += cellY;
                } else if (item.mCurrentHotseatPageId > 0) {
                    item.screenId = item.mCurrentHotseatPageId * 100 + 1000 + cellY;
                }
            }
            new StringBuilder("insert into db: id=").append(item.id).append(" screenid=").append(item.screenId)
                    .append("//cellX=").append(item.cellX).append(" cellY=").append(item.cellY);
        }

        final ContentValues values = new ContentValues();
        values.put("container", item.container);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("spanX", item.spanX);
        values.put("spanY", item.spanY);
        values.put("screen", item.screenId);

        updateItemInDatabaseHelper(context, values, item);
    }

    /**
     * Writes container, cell and screen, but not the spans. The helper's row update is queued
     * first, and this method's own runnable, posted after it, then puts the item into
     * sBgWorkspaceItems or takes it out. Only types -4, 0, 1 and 2 are added here.
     */
    static void moveItemInDatabase(Context context, final ItemInfo item, final long container,
                                   final long screenId, final int cellX, final int cellY) {
        item.container = container;
        item.cellX = cellX;
        item.cellY = cellY;

        // Hotseat items are stored by their order in the hotseat
        if ((context instanceof Launcher) && screenId < 0
                && container == -101L) {
            item.screenId = ((Launcher) context).getHotseat().getOrderInHotseat(cellX, cellY);
        } else {
            item.screenId = screenId;
        }

        final ContentValues values = new ContentValues();
        values.put("container", item.container);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("screen", item.screenId);

        updateItemInDatabaseHelper(context, values, item);

        Runnable r = new Runnable() {
            public void run() {
                synchronized (sBgLock) {
                    if (container == -100L || container == -101L) {
                        switch (item.itemType) {
                            case -4:
                            case 0:
                            case 1:
                            case 2:
                                if (!sBgWorkspaceItems.contains(item)) {
                                    sBgWorkspaceItems.add(item);
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        sBgWorkspaceItems.remove(item);
                    }
                }
            }
        };
        runOnWorkerThread(r);

    }

    /**
     * Moves a batch into one container, setting each screenId to 0 while keeping each item's
     * cells. The values are built up front so each row gets the position it had at call time; the
     * worker then applies the updates one by one, each followed by updateItemArrays.
     */
    static void moveItemsInDatabase(Context context, final ArrayList<ItemInfo> items,
                                    final long container) {
        final ArrayList<ContentValues> contentValues = new ArrayList<ContentValues>();
        final int count = items.size();

        for (int i = 0; i < count; i++) {
            ItemInfo item = items.get(i);
            item.container = container;
            item.screenId = 0;
            final ContentValues values = new ContentValues();
            values.put("container", item.container);
            values.put("cellX", item.cellX);
            values.put("cellY", item.cellY);
            values.put("screen", item.screenId);
            contentValues.add(values);
        }
        final ContentResolver cr = context.getContentResolver();
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        Runnable r = new Runnable() {
            public void run() {
                for (int i = 0; i < items.size(); i++) {
                    ItemInfo item = items.get(i);
                    cr.update(LauncherSettings.Favorites.getContentUri(item.id),
                            contentValues.get(i), null, null);
                    updateItemArrays(item, item.id, stackTrace);
                }
            }
        };
        runOnWorkerThread(r);
    }

    /**
     * Returns the iconResource column of the row, or null when there is no such row or the column
     * is missing.
     */
    static String queryMyWidgetIcon(Context context, long itemId) {

        String iconResource = null;
        Cursor c = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null,
                "_id=?", new String[]{String.valueOf(itemId)}, null
        );

        try {
            if (c.moveToFirst()) {
                final int iconResourceIndex = c
                        .getColumnIndexOrThrow("iconResource");
                iconResource = c.getString(iconResourceIndex);
            }
        } catch (Exception e) {
        } finally {
            c.close();
        }

        return iconResource;
    }


    /**
     * Returns the stored intent string of the row, or null when there is no such row or the column
     * is missing.
     */
    static String queryMyWidgetIconIntent(Context context, long itemId) {

        String intent = null;
        Cursor c = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null,
                "_id=?", new String[]{String.valueOf(itemId)}, null
        );

        try {
            if (c.moveToFirst()) {
                final int intentIndex = c
                        .getColumnIndexOrThrow("intent");
                intent = c.getString(intentIndex);
            }
        } catch (Exception e) {
        } finally {
            c.close();
        }

        return intent;
    }

    /**
     * Clears every setting that records this folder's id: the cover key unless isMakefolder is
     * set, the ":id;" entry in the game-boost, most-used and toolbox key strings, and the
     * rarely-used key when it equals the id. Example: with id 7, a stored key ":3;:7;" becomes
     * ":3;". The ':' and ';' around the id keep id 7 from matching inside ":17;".
     */
    protected static void removeFolderKey(Context context, FolderInfo folderInfo) {
        if (!folderInfo.isMakefolder) {
            FolderInfo.removeMakeCoverKey(context, folderInfo.id);
        }

        if (folderInfo.isGameboostfolder) {
            String tempKey = ":" + folderInfo.id + ";";
            String oldKey = SettingData.getFolderGameBoostKey(context);
            if (oldKey.contains(tempKey)) {
                oldKey = oldKey.replace(tempKey, "");
                SettingData.setFolderGameBoostKey(context, oldKey);
            }
        }
        if (folderInfo.isMostusefolder) {
            String tempKey = ":" + folderInfo.id + ";";
            String oldKey = SettingData.getFolderMostUseKey(context);
            if (oldKey.contains(tempKey)) {
                oldKey = oldKey.replace(tempKey, "");
                SettingData.setFolderMostUseKey(context, oldKey);
            }
        }

        if (folderInfo.isToolboxfolder) {
            String tempKey = ":" + folderInfo.id + ";";
            String oldKey = SettingData.getFolderToolboxKey(context);
            if (oldKey.contains(tempKey)) {
                oldKey = oldKey.replace(tempKey, "");
                SettingData.setFolderToolboxKey(context, oldKey);
            }
        }

        if (TextUtils.equals(SettingData.getFolderRarelyKey(context), folderInfo.id + "")) {
            SettingData.setFolderRarelyKey(context, "");
        }

    }

    /**
     * 删除隐藏应用在文件夹里边
     */
    public static void removeFoldersByHideOrPfolderSave(Context context, String pkgName,
                                                 boolean allApps) {
        // pkgName is a list of package names or flattened components, each ending in ';'. For each
        // folder that is not of type -4, it collects the components of the children that are not
        // hidden. It then broadcasts ACTION_HIDE_APPS_CHANGE with the ids and remaining contents
        // of every folder that lost a child. The folders themselves are not modified here.
        if (!(pkgName == null) && !pkgName.isEmpty()) {
            // Iterates a shallow clone of sBgFolders, so later changes to the map do not affect
            // this loop; the folder objects themselves are still shared.
            HashMap<Long, FolderInfo> foldersCopy = (HashMap<Long, FolderInfo>) sBgFolders.clone();
            ArrayList<Integer> folderIdsList = new ArrayList<Integer>();
            ArrayList<ArrayList<ComponentName>> foldersContentList = new ArrayList<ArrayList<ComponentName>>();

            // PrefHideAppsIsSystemWide为true时只处理所有应用页的文件夹刷新即可，否则处理全部
            if (allApps && !SettingData.getPrefHideAppsIsSystemWide(context)) {
                allApps = true;
            } else {
                allApps = false;
            }

            Iterator folderIterator = foldersCopy.values().iterator();

            while (folderIterator.hasNext()) {
                FolderInfo folder = (FolderInfo) folderIterator.next();
                if (folder.itemType == -4) {
                    continue;
                }
                if (allApps && folder.container != -200L) {
                    continue;
                }
                ArrayList<ShortcutInfo> tmpList = folder.contents;
                ArrayList<ComponentName> newTmpList = new ArrayList<ComponentName>();
                Iterator<ShortcutInfo> iterator = tmpList.iterator();
                boolean changed = false;
                while (iterator.hasNext()) {
                    ShortcutInfo shortcut = iterator.next();

                    try {
                        // A child matches when pkgName contains its package name or its flattened
                        // component followed by ';'. A child whose intent has no component throws,
                        // is caught, and ends up neither marked as hidden nor kept in the list.
                        if (pkgName.contains(shortcut.intent.getComponent()
                                .getPackageName()
                                + ";")// 隐藏应用的时候需要更新文件夹预览。
                                || pkgName.contains(shortcut.intent.getComponent()
                                .flattenToString()
                                + ";")// 隐藏系统单个组件时需要更新文件夹预览。
                                ) {
                            changed = true;
                        } else {
                            newTmpList.add(shortcut.intent.getComponent());
                        }
                    } catch (Exception e) {
                    }
                }
                if (changed) {
                    folderIdsList.add((int) folder.id);
                    foldersContentList.add(newTmpList);
                }
            }

            if (!folderIdsList.isEmpty()) {
                Intent intent = new Intent("com.s8.launcher.ACTION_HIDE_APPS_CHANGE");
                intent.putIntegerArrayListExtra("extra_hide_apps_change_folder_ids", folderIdsList);
                intent.putExtra("extra_hide_apps_change_folder_contents", foldersContentList);
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * Removes the workspace shortcuts of apps hidden system wide.
     */
    public static void removeShortcutByHideSystemWide(Context context, String pkgName) {
        if (!(pkgName == null) && !pkgName.isEmpty()) {
            if (SettingData.getPrefHideAppsIsSystemWide(context)) {
                boolean isRemoved = false;
                // Iterates a clone, because deleteItemFromDatabase removes entries from
                // sBgWorkspaceItems, and does so inline when this runs on the worker thread.
                ArrayList<ItemInfo> tmp = (ArrayList<ItemInfo>) sBgWorkspaceItems.clone();
                for (ItemInfo item : tmp) {
                    if (item instanceof ShortcutInfo) {

                        Intent intent = ((ShortcutInfo) item).intent;
                        if (intent != null) {
                            ComponentName cn = intent.getComponent();
                            if (cn != null) {
                                // This matches when pkgName holds an entry for the package or one of its components.
                                if ((";" + pkgName).contains(";" + cn.getPackageName() + ";")
                                        || (";" + pkgName).contains(";" + cn.getPackageName() + "/")) {
                                    deleteItemFromDatabase(context, item);
                                    isRemoved = true;
                                }
                            }

                        }
                    }
                }

                // Records whether any shortcut was queued for deletion; false is written as well
                // when nothing matched.
                SettingData.setPrefHideAppsIsRestart(context, isRemoved);
            }
        }
    }

    /**
     * Restores the icon stored in the favorites row of the view's shortcut and reapplies it to the
     * view. If the row is missing or its blob cannot be decoded, the view is left unchanged. The
     * view's tag must be a ShortcutInfo.
     */
    public static void resetDefaultADIcon(final BubbleTextView icon, final Context context) {
        ShortcutInfo info = (ShortcutInfo) icon.getTag();
        ContentResolver cr = context.getContentResolver();
        Cursor result = cr.query(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION, null, "_id = ?", new String[]{"" + info.id}, null);
        if (result != null && result.getCount() > 0) {
            result.moveToFirst();
            byte[] data = result.getBlob(result.getColumnIndex("icon"));
            try {
                Bitmap iconDB = Utilities.createIconBitmap(
                        BitmapFactory.decodeByteArray(data, 0, data.length), context);
                info.setIcon(iconDB);
                icon.applyFromShortcutInfo(info, null);
            } catch (Exception e) {
            }
        }
        if (result != null) {
            result.close();
        }
    }

    public static void resetScreenCountFromEmpty(long screenId) {
        // Appends to the in-memory screen list only; nothing is written to the screens table.
        sBgWorkspaceScreens.add(screenId);
    }

    final void runOnMainThread(Runnable r) {
        // From the worker thread the runnable is posted to mHandler. From any other thread it runs
        // at once on the calling thread.
        if (sWorkerThread.getThreadId() == android.os.Process.myTid()) {
            // If we are on the worker thread, post onto the main handler
            mHandler.post(r);
        } else {
            r.run();
        }
    }

    private static void runOnWorkerThread(Runnable r) {
        // Runs inline when already on the worker thread, so nested worker calls execute
        // immediately instead of queueing behind the current task. Otherwise the runnable is
        // posted and runs later in post order.
        if (sWorkerThread.getThreadId() == android.os.Process.myTid()) {
            r.run();
        } else {
            // If we are not on the worker thread, then post to the worker
            // handler
            sWorker.post(r);
        }
    }

    /**
     * Matches on both title and the intent's URI form from toUri(0), so a shortcut with the same
     * target but a different title counts as absent. Query errors are logged and reported as
     * false.
     */
    static boolean shortcutExists(Context context, String title, Intent intent) {
        final ContentResolver cr = context.getContentResolver();
        Cursor c = null;
        boolean result = false;
        try {
            c = cr.query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"title", "intent"},
                    "title=? and intent=?",
                    new String[]{title, intent.toUri(0)}, null
            );
            result = c.moveToFirst();
        } catch (Exception e) {
            ActionLogger.log(context, "LauncherModel.shortcutExists " + e.getMessage());
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception deliberatelyIgnored) {

                }
            }
        }
        return result;
    }

    /**
     * Caller must hold mLock. Returns whether the stopped task was launching, so startLoader can
     * keep isLaunching true across a restart.
     */
    private boolean stopLoaderLocked() {
        boolean isLaunching = false;
        LoaderTask oldTask = mLoaderTask;
        if (oldTask != null) {
            isLaunching = oldTask.isLaunching();
            oldTask.stopLocked();
        }
        return isLaunching;
    }

    /**
     * For each slot in DesktopAdConfig.PACKAGES that has no favorites row yet, it takes the first
     * ad not already used in this call, loads its icon, adds an ad badge and records the slot's
     * preferred position. Positions are then checked against an occupancy grid built from
     * sBgItemsIdMap, and taken ones fall back to a scan. Each placed ad is added to the database
     * with its details saved in settings; the result is true when at least one ad was placed.
     */
    final boolean tryAddDesktopAd(final Context context) {

        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        int cellCountX = (int) grid.numColumns;
        int cellCountY = (int) grid.numRows;
        // 分别是广告信息和广告的位置。
        ArrayList<AdShortcutInfo> adInfoList = new ArrayList<>();
        ArrayList<Pair<Long, int[]>> adPositionList = new ArrayList<>();
        Resources res = context.getResources();

        final ContentResolver cr = context.getContentResolver();


        // Offer failures are swallowed, so the native ad can still be used when the offer list
        // cannot be read.
        ArrayList<AdItem> adList = new ArrayList<>();
        try {
            adList = MobiOfferService.getOffers(context);
        } catch (Exception e) {
        }

        AdManager.getInstance(context).loadAd(context, null, true);

        // The native ad read here is whatever AdManager holds at this point.
        BatNativeAd batNativeAd = AdManager.getInstance(context).getNativeAd();
        if (batNativeAd != null) {
            adList.addAll( AdManager.toAdItems(batNativeAd, null));
        }

        if (adList.size() == 0) {
            return false;
        }
        StringBuilder packageIdSb = new StringBuilder();
        for (int i = 0; i < DesktopAdConfig.PACKAGES.length; i++) {

            AdShortcutInfo info = new AdShortcutInfo();
            info.packageName = DesktopAdConfig.PACKAGES[i];
            Intent intent = null;
            try {
                // Each slot's intent is "<app package>://<slot package>/". Rows are matched with
                // "intent like uri%", so stored intents that extend this URI also count as
                // present.
                intent = Intent.parseUri(context.getPackageName() + "://" + DesktopAdConfig.PACKAGES[i] + "/", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                info.intent = intent;
            } catch (Exception e) {
                e.printStackTrace();
            }


            String sqlStr = info.intent.toUri(0);
            Cursor query = cr.query(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION, null, "intent like ? ",
                    new String[]{sqlStr + "%"}, null);
            // A slot without a row gets an ad chosen below. A slot that already has a row only
            // adds the app_name saved for it to the used list.
            if (query != null && !query.moveToFirst()) {

                AdItem inserAd = null;
                // Built as ";a;b;" from packageIdSb, so ";pkg;" only matches whole entries. The
                // loop keeps the first ad not used yet, or null when every ad is already used.
                String cacheAdPackage = ";" + packageIdSb;
                for (int j = 0; j < adList.size(); j++) {

                    inserAd = adList.get(j);
                    if (!cacheAdPackage.contains(";" + inserAd.packageName + ";")) {
                        break;
                    }
                    inserAd = null;
                }
                if (inserAd == null) {
                    query.close();
                    continue;
                }

                info.adPackageName = inserAd.packageName;
                info.title =inserAd.appName;
                // A remote icon fetch for the ad's icon URL is started on the main side and
                // handled by AdLoadCallBackHandler. The placement below does not wait for it.
                if (!TextUtils.isEmpty(inserAd.iconUrl)) {
                    final AdItem finalItem = inserAd;
                    final AdShortcutInfo finalInfo = info;
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            FLAdLoaderHelper.getInstance(context).getAppHomeADIcon(context, finalItem.iconUrl, new AdLoadCallBackHandler(context, finalInfo));
                        }
                    });
                }

                info.trackLink = inserAd.trackLink;
                info.adType = inserAd.adType;
                packageIdSb.append(inserAd.packageName).append(";");

                // 更新广告图标
                BitmapDrawable jsonIconDrawable = (BitmapDrawable) Drawable.createFromPath(
                        AppPicksConfigService.getAppPicksIconPatch(info.adPackageName));
                if (jsonIconDrawable != null) {
                    info.setIcon(jsonIconDrawable.getBitmap());
                }

                // A slot whose info still has no icon at this point is skipped, and its cursor
                // closed.
                if (info.getIcon(null) == null) {
                    query.close();
                    continue;
                }
                {
                    // 添加广告角标
                    Bitmap iconBitmap = Utilities.createIconBitmap(jsonIconDrawable, context);
                    Bitmap icon = Utilities.addAdIcon(context, iconBitmap);
                    info.setIcon(icon);
                }

                info.spanX = 1;
                info.spanY = 1;
                info.isAd = true;
                info.adItem = inserAd;
                adInfoList.add(info);
                // POSITIONS[i] holds a screen index followed by cellX and cellY. The index is
                // later checked against the occupancy grid and mapped to a screen id through
                // sBgWorkspaceScreens.
                adPositionList.add(new Pair<Long, int[]>((long) DesktopAdConfig.POSITIONS[i][0], new int[]{
                        DesktopAdConfig.POSITIONS[i][1], DesktopAdConfig.POSITIONS[i][2]
                }));
                if (!query.isClosed()) query.close();
            } else if (query != null && query.moveToFirst()) {
                JSONObject infoSp = SettingData.getDesktopAdInfo(context, info.packageName);
                if (infoSp != null) {
                    packageIdSb.append(infoSp.optString("app_name", "")).append(";");

                }
                if (!query.isClosed()) query.close();
            }
        }

        if (adInfoList.size() > 0) {
            int screenCount = sBgWorkspaceScreens.size();
            int[] temp = new int[3];
            temp[0] = screenCount;
            temp[1] = cellCountX;
            temp[2] = cellCountY;
            // occupied[screen index][x][y] covers every screen in sBgWorkspaceScreens. Only
            // desktop items (container -100) on known screens are marked. A span that runs off the
            // grid throws and is caught, leaving the cells marked before the overflow.
            boolean[][][] occupied = new boolean[temp[0]][temp[1]][temp[2]];

            Iterator<Long> it = sBgItemsIdMap.keySet().iterator();

            int screenId = -1;
            ItemInfo item = null;
            ArrayList<Pair<Long, int[]>> nearestVacantCellList = new ArrayList<Pair<Long, int[]>>();
            while (it.hasNext()) {
                item = sBgItemsIdMap.get(it.next());
                if (item.container == -100L) {
                    if ((screenId = sBgWorkspaceScreens.indexOf(item.screenId)) >= 0) {
                        try {
                            for (int i = 0; i < item.spanX; ++i) {
                                for (int j = 0; j < item.spanY; ++j) {
                                    occupied[screenId][item.cellX + i][item.cellY + j] = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            int orderIndex = 0;
            for (int i = 0; i < adInfoList.size() && i < adPositionList.size(); i++) {
                Pair<Long, int[]> pair = adPositionList.get(i);
                orderIndex = pair.first.intValue();
                // The preferred cell is used when its screen exists, the cell is inside the grid
                // and it is free. Otherwise the scan below runs.
                if (orderIndex >= occupied.length || pair.second[0] >= cellCountX || pair.second[1] >= cellCountY
                        || occupied[orderIndex][pair.second[0]][pair.second[1]]) {
                    // Search the screens starting at the preferred one, bottom row first
                    int[] findCellOrder = new int[occupied.length];
                    // Screens are tried from the preferred index onwards, wrapping around: with 4
                    // screens and preferred index 2 the order is 2, 3, 0, 1, and an index above
                    // the screen count uses 0, 1, 2, 3. Within a screen the rows are scanned from
                    // the bottom up and left to right, and the first free cell is marked and
                    // taken.
                    if (orderIndex <= findCellOrder.length) {
                        for (int b = 0; b < findCellOrder.length; b++) {
                            findCellOrder[b] = (b + orderIndex) % findCellOrder.length;
                        }
                    } else {
                        for (int b = 0; b < findCellOrder.length; b++) {
                            findCellOrder[b] = b;
                        }
                    }

                    boolean find = false;
                    for (int searchIndex = 0; searchIndex < findCellOrder.length && !find; searchIndex++) {
                        for (int yyBelow = cellCountY - 1; yyBelow >= 0 && !find; yyBelow--) {
                            for (int xx = 0; xx < cellCountX && !find; xx++) {
                                if (!occupied[findCellOrder[searchIndex]][xx][yyBelow]) {
                                    int[] xy = {xx, yyBelow};
                                    occupied[findCellOrder[searchIndex]][xx][yyBelow] = true;
                                    nearestVacantCellList.add(new Pair<Long, int[]>(sBgWorkspaceScreens.get(findCellOrder[searchIndex]), xy));
                                    find = true;
                                    new StringBuilder().append("highly recommend app find cell screen=").append(sBgWorkspaceScreens.get(findCellOrder[searchIndex])).append(" cellX=").append(xx).append(" cellY=").append(yyBelow).toString();
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // The cell is marked as taken, so a later ad in this call cannot claim the
                    // same spot.
                    occupied[orderIndex][pair.second[0]][pair.second[1]] = true;
                    nearestVacantCellList.add(new Pair<Long, int[]>(sBgWorkspaceScreens.get(orderIndex), new int[]{pair.second[0], pair.second[1]}));
                }
            }
            boolean isShowOriginDesktopAd = ChargingVersionService.isAddNewVersionDesktop(context);
            if (!nearestVacantCellList.isEmpty()) {
                for (int i = 0; i < nearestVacantCellList.size(); i++) {
                    AdShortcutInfo adInfo = adInfoList.get(i);
                    Pair<Long, int[]> pair = nearestVacantCellList.get(i);
                    // addItemToDatabase assigns the id and queues the insert. The settings entry
                    // below is keyed by the slot package, not by the ad's package.
                    addItemToDatabase(context, adInfo, -100L, pair.first, pair.second[0], pair.second[1]);

                    //广告收集行为以及保存广告信息
                    JSONObject jsonObject = new JSONObject();

                    try {
                        jsonObject.put("app_name", adInfo.title);
                        jsonObject.put("pkg_name", adInfo.adPackageName);
                        jsonObject.put("track_link", adInfo.trackLink);
                        jsonObject.put("icon_url", adInfo.adItem != null ? adInfo.adItem.iconUrl : "");
                        jsonObject.put("icon_update", System.currentTimeMillis());
                        jsonObject.put("click_callbakc_url", "");
                        // camp_id is stored as an Integer when the ad item exists and as an empty
                        // string otherwise.
                        jsonObject.put("camp_id", adInfo.adItem != null ? Integer.valueOf(adInfo.adItem.campId) : "");
                        jsonObject.put("ad_type", adInfo.adType);
                        jsonObject.put("pid_head", adInfo.pidHead);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SettingData.setDesktopAdInfo(context, adInfo.packageName, jsonObject.toString());
                    // The tracked event name depends on whether the charging service reports the
                    // new desktop version.
                    if (isShowOriginDesktopAd) {
                        AdEventTracker.track(context, "ad_desktop_add_newv");
                    } else {
                        AdEventTracker.track(context, "ad_desktop_add_oldv");
                    }

                }
                return true;
            }
        }
        return false;
    }

    /**
     * Re-files the item in sBgWorkspaceItems after a row update, using the object stored under the
     * id in sBgItemsIdMap rather than the one passed in. A container other than -100 or -101 that
     * is not a known folder is only logged. An id missing from the map leaves every collection
     * untouched.
     */
    static void updateItemArrays(ItemInfo item, long itemId, StackTraceElement[] stackTrace) {
        if (item == null) {
            return;
        }
        // Lock on mBgLock *after* the db operation
        synchronized (sBgLock) {
            checkItemInfoLocked(itemId, item, stackTrace);

            if (item.container != -100L &&
                    item.container != -101L) {
                if (sBgFolders != null && !sBgFolders.containsKey(item.container)) {
                    String msg = "item: " + item + " container being set to: " + item.container +
                            ", not in the list of folders";
                    Log.e("Launcher.Model", msg);
                }
            }


            if ((sBgItemsIdMap != null) && (sBgWorkspaceItems != null)) {
                ItemInfo currentModelItem = sBgItemsIdMap.get(itemId);
                if (currentModelItem != null) {
                    if (currentModelItem.container == -100L ||
                            currentModelItem.container == -101L) {
                        switch (currentModelItem.itemType) {
                            case -4:
                            case 0:
                            case 1:
                            case 2:
                                if (!sBgWorkspaceItems.contains(currentModelItem)) {
                                    sBgWorkspaceItems.add(currentModelItem);
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        sBgWorkspaceItems.remove(currentModelItem);
                    }


                }
            }

        }
    }

    /**
     * Writes every column from onAddToDatabase plus the coordinates, then re-files the item
     * through the helper's updateItemArrays call.
     */
    static void updateItemInDatabase(Context context, final ItemInfo item) {
        final ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        ItemInfo.updateValuesWithCoordinates(values, item.cellX, item.cellY);
        updateItemInDatabaseHelper(context, values, item);
    }

    /**
     * Updates the row by id only; unlike the ItemInfo overload, it does not touch the in-memory
     * collections.
     */
    static void updateItemInDatabaseHelper(Context context, final ContentValues values,
                                           final long itemId) {
        final ContentResolver cr = context.getContentResolver();

        Runnable r = new Runnable() {
            @Override
            public void run() {
                cr.update(LauncherSettings.Favorites.getContentUri(itemId), values, null, null);

            }
        };
        runOnWorkerThread(r);
    }

    /**
     * The id, URI and caller stack are captured now. On the worker the row is updated first, and
     * then updateItemArrays re-files the item.
     */
    static void updateItemInDatabaseHelper(Context context, final ContentValues values,
                                           final ItemInfo item) {
        final long itemId = item.id;
        final Uri uri = LauncherSettings.Favorites.getContentUri(itemId);
        final ContentResolver cr = context.getContentResolver();
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        Runnable r = new Runnable() {
            @Override
            public void run() {
                cr.update(uri, values, null, null);
                updateItemArrays(item, itemId, stackTrace);
            }
        };
        runOnWorkerThread(r);
    }

    /**
     * Adds the supplied applicationInfos to the current model and binds to it.
     */
    public final void addAndBindAddedApps(final Context context, final ArrayList<ItemInfo> shortcuts,
                                          final Callbacks callbacks, ArrayList<AppInfo> shortcutOnlyAdd) {
        // Nothing is queued when both lists are empty; shortcutOnlyAdd may be null.
        if (!shortcuts.isEmpty() || (shortcutOnlyAdd != null && !shortcutOnlyAdd.isEmpty())) {
            runOnWorkerThread(new PackageInstalledHelper(this, context, shortcuts, shortcutOnlyAdd, callbacks));
        }
    }

    public final void addAndBindAddedApps(final Context context, final ArrayList<ItemInfo> shortcuts) {
        // Uses the currently registered Callbacks, or null when none is alive.
        addAndBindAddedApps(context, shortcuts, mCallbacks != null ? mCallbacks.get() : null, null);
    }

    /**
     * Posts each deferred runnable as an ADD_ANIMATED_PAGE entry and then clears the list, so each
     * one is posted only once.
     */
    final void bindRemainingSynchronousPages() {
        // Post the remaining side pages to be loaded
        if (!mDeferredBindRunnables.isEmpty()) {
            for (final Runnable r : mDeferredBindRunnables) {
                mHandler.post(r, ADD_ANIMATED_PAGE);
            }
            mDeferredBindRunnables.clear();
        }
    }

    /**
     * Dumps the four AppInfo lists of mBgAllAppsList and, when a loader exists, the loader's
     * state.
     */
    public final void dumpState() {
        new StringBuilder().append("mCallbacks=").append(mCallbacks).toString();
        AppInfo.dumpApplicationInfoList("mAllAppsList.data", mBgAllAppsList.data);
        AppInfo.dumpApplicationInfoList("mAllAppsList.added", mBgAllAppsList.added);
        AppInfo.dumpApplicationInfoList("mAllAppsList.removed", mBgAllAppsList.removed);
        AppInfo.dumpApplicationInfoList("mAllAppsList.modified", mBgAllAppsList.modified);
        if (mLoaderTask != null) {
            mLoaderTask.dumpState();
        }
    }

    /**
     * Resolves the component for the given user through the launcher-apps service. Returns null
     * when the user is null, the intent has no component or the activity no longer resolves. Title
     * and icon come from the icon cache; the cursor row then replaces a default icon with its
     * stored blob and any differing title with its stored one, and the class name is the last
     * resort for a missing title.
     */
    public final ShortcutInfo getAppShortcutInfo(Intent intent, UserHandleCompat user, Context context,
                                                 Cursor c, int iconIndex, int titleIndex) {
        ShortcutInfo info = null;
        if (user != null) {
            ComponentName componentName = intent.getComponent();
            if (componentName == null) {
                new StringBuilder("Missing component found in getShortcutInfo: ").append(componentName);
            } else {
                // A fresh MAIN/LAUNCHER intent carrying only the component is resolved, so extras
                // or data on the stored intent do not affect the lookup.
                Intent newIntent = new Intent(intent.getAction(), null);
                newIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                newIntent.setComponent(componentName);
                LauncherActivityInfoCompat lai = mLauncherApps.resolveActivity(newIntent, user);
                if (lai == null) {
                    new StringBuilder("Missing activity found in getShortcutInfo: ").append(componentName);
                } else {
                    info = new ShortcutInfo();
                    mIconCache.getTitleAndIcon(info, componentName, lai, user, false);
                    if (mIconCache.isDefaultIcon(info.getIcon(mIconCache), user) && c != null) {
                        Bitmap icon = Utilities.createIconBitmap(c, iconIndex, context);
                        info.setIcon(icon == null ? mIconCache.getDefaultIcon(user) : icon);
                    }

                    if (info.title == null) {
                        if (c != null) {
                            info.title = c.getString(titleIndex);
                        }
                    } else if (c != null && !TextUtils.equals(c.getString(titleIndex), info.title)) {
                        info.title = c.getString(titleIndex);
                    }

                    if (info.title == null) {
                        info.title = componentName.getClassName();
                    }

                    info.itemType = 0;
                    info.user = user;
                    info.contentDescription = mUserManager.getBadgedLabelForUser(info.title, info.user);
                    if (lai != null) {
                        info.flags = AppInfo.initFlags(lai);
                    }
                }
            }
        }
        return info;
    }

    /**
     * Converts an install-shortcut intent into a ShortcutInfo. A bitmap extra becomes a custom
     * icon; otherwise an icon-resource extra is loaded from its package. If neither yields a
     * bitmap, the default icon is used and usingFallbackIcon is set. Returns null when the
     * shortcut intent extra is missing.
     */
    final ShortcutInfo infoFromShortcutIntent(Context context, Intent data) {
        Intent intent = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Parcelable bitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);

        if (intent == null) {
            // If the intent is null, we can't construct a valid
            // ShortcutInfo, so we return
            // null
            Log.e("Launcher.Model", "Can't construct ShorcutInfo with null intent");
            return null;
        }

        Bitmap icon = null;
        boolean customIcon = false;
        Intent.ShortcutIconResource iconResource = null;

        if (bitmap != null && bitmap instanceof Bitmap) {
            icon = Utilities.createIconBitmap(new FastBitmapDrawable((Bitmap) bitmap), context);
            customIcon = true;
        } else {
            Parcelable extra = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
            if (extra != null && extra instanceof Intent.ShortcutIconResource) {
                try {
                    // iconResource is assigned before the resource lookup, so it stays on the
                    // result even when loading the icon below fails.
                    iconResource = (Intent.ShortcutIconResource) extra;
                    final PackageManager packageManager = context.getPackageManager();
                    Resources resources = packageManager
                            .getResourcesForApplication(iconResource.packageName);
                    final int id = resources.getIdentifier(iconResource.resourceName, null,
                            null);
                    icon = Utilities.createIconBitmap(mIconCache.getFullResIcon(resources, id),
                            context);
                } catch (Exception e) {
                    new StringBuilder("Could not load shortcut icon: ").append(extra);
                }
            }
        }

        final ShortcutInfo info = new ShortcutInfo();

        if (icon == null) {
            icon = Bitmap.createBitmap(mDefaultIcon);
            info.usingFallbackIcon = true;
        }
        info.setIcon(icon);

        info.title = name;
        info.intent = intent;
        info.customIcon = customIcon;
        info.iconResource = iconResource;
        return info;
    }

    /**
     * Replaces the callbacks under mLock. A widget bind already posted with the old callbacks
     * compares them with mCallbacks when it runs and is dropped because they differ.
     */
    public final void initialize(Callbacks callbacks) {
        S_LOAD_ALLAPPS_NULL = false;
        synchronized (mLock) {
            mCallbacks = new WeakReference<Callbacks>(callbacks);
        }
    }

    public final boolean isAllAppsLoaded() {
        return mAllAppsLoaded;
    }

    /**
     * Asks the current loader under mLock; returns false when no loader has been created.
     */
    final boolean isLoadingWorkspace() {
        synchronized (mLock) {
            if (mLoaderTask != null) {
                return mLoaderTask.isLoadingWorkspace();
            }
        }
        return false;
    }

    /**
     * Maps package broadcasts to PackageUpdatedTask op codes: 1 for a new install, 2 for a change
     * or for an add with REPLACING, 3 for a removal without REPLACING, and 4 when external apps
     * become unavailable. A removal with REPLACING queues nothing here. Every task is posted to
     * the worker queue.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        new StringBuilder("onReceive intent=").append(intent);

        final String action = intent.getAction();
        if ("android.intent.action.PACKAGE_CHANGED".equals(action)
                || "android.intent.action.PACKAGE_REMOVED".equals(action)
                || "android.intent.action.PACKAGE_ADDED".equals(action)) {
            final String packageName = intent.getData().getSchemeSpecificPart();
            final boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);

            // An empty package name, or an action that maps to op 0, queues nothing.
            if (packageName != null && packageName.length() != 0) {
                int op = 0;
                if ("android.intent.action.PACKAGE_CHANGED".equals(action)) {
                    op = 2;
                } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
                    if (!replacing) {
                        op = 3;
                        SettingData.addGaOnedayUninstallAppTimes(LauncherApplication.getContext());
                        Intent updateToolsIntent = new Intent();
                        updateToolsIntent.setAction("action_update_tools_view");
                        updateToolsIntent.putStringArrayListExtra("savedToolsList", null);
                        context.sendBroadcast(updateToolsIntent);
                    }
                    // else, we are replacing the package, so a PACKAGE_ADDED will be sent later
                } else if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                    if (!replacing) {
                        SettingData.addGaOnedayInstallAppTimes(LauncherApplication.getContext());
                        // a new app, not an update: its overlay shows
                        NewInstallNotifyService.startService(context, packageName);
                        op = 1;
                    } else {
                        op = 2;
                    }
                }

                if (op != 0) {
                    enqueuePackageUpdated(new PackageUpdatedTask(this, op, new String[]{packageName},
                            UserHandleCompat.myUserHandle()));
                }
            }
        } else if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)) {
            String[] packages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
            enqueuePackageUpdated(new PackageUpdatedTask(this, 1, packages,
                    UserHandleCompat.myUserHandle()));
            // Storage becoming available both queues op 1 for the listed packages and forces a
            // full reload; storage becoming unavailable only queues op 4.
            forceReload();
        } else if ("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE".equals(action)) {
            String[] packages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
            enqueuePackageUpdated(new PackageUpdatedTask(this, 4, packages,
                    UserHandleCompat.myUserHandle()));
        } else if ("android.intent.action.LOCALE_CHANGED".equals(action)) {
            forceReload();
        } else if ("android.intent.action.CONFIGURATION_CHANGED".equals(action)) {
            // Check if configuration change was an mcc/mnc change which would affect app resources
            Configuration currentConfig = context.getResources().getConfiguration();
            // Only an mcc change reloads; other configuration changes just store the current
            // value. Example: moving from mcc 100 to 200 reloads once, and the next change event
            // that still reports 200 does nothing.
            if (mPreviousConfigMcc != currentConfig.mcc) {
                new StringBuilder("Reload apps on config change. curr_mcc:").append(currentConfig.mcc)
                        .append(" prevmcc:").append(mPreviousConfigMcc);
                forceReload();
            }
            mPreviousConfigMcc = currentConfig.mcc;
        } else if ("android.search.action.GLOBAL_SEARCH_ACTIVITY_CHANGED".equals(action)
                || "android.search.action.SEARCHABLES_CHANGED".equals(action)) {
            if (mCallbacks != null) {
                Callbacks callbacks = mCallbacks.get();
                if (callbacks != null) {
                    callbacks.bindSearchablesChanged();
                }
            }
        } else if (("android.intent.action.DATE_CHANGED".equals(action)
                || "android.intent.action.TIME_SET".equals(action)) && mCallbacks != null) {
            Callbacks callbacks = mCallbacks.get();
            if (callbacks != null) {
                callbacks.freshThemeCalendarDate();
            }
        }
    }

    /**
     * The blob is stored under the ShortcutInfo object; custom and fallback icons are never
     * queued. Returns whether the blob was queued.
     */
    final boolean queueIconToBeChecked(HashMap<Object, byte[]> cache, ShortcutInfo info, Cursor c,
                                       int iconIndex) {
        // Only icons of apps that may live on removable storage are checked later
        if (mAppsCanBeOnRemoveableStorage && !info.customIcon && !info.usingFallbackIcon) {
            cache.put(info, c.getBlob(iconIndex));
            return true;
        }
        return false;
    }

    /**
     * Hops to the worker thread and from there posts the bind to the main-side handler. It
     * therefore runs only after work already queued on the worker.
     */
    public final void refreshAndBindWidgetsAndShortcuts(final Callbacks callbacks, final boolean bindFirst) {
        runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                bindWidgetsModel(callbacks, mBgWidgetsModel);
            }
        });
    }

    /**
     * Clears the loaded flags, so the next startLoader cannot take the synchronous single-page
     * path. The all-apps flag is kept unless resetAllAppsLoaded is true.
     */
    public final void resetLoadedState(boolean resetAllAppsLoaded) {
        synchronized (mLock) {
            // Stop any loader that is running so it does not keep using stale data
            stopLoaderLocked();
            if (resetAllAppsLoaded) {
                mAllAppsLoaded = false;
            }
            mWorkspaceLoaded = false;
        }
    }

    /**
     * Does nothing without live callbacks. Otherwise it stops any running loader, keeping
     * isLaunching true if that loader was launching, and creates a new one. With a page given and
     * both all apps and the workspace loaded, only that page is rebound synchronously on the
     * calling thread; otherwise the full loader is posted to the worker. Deferred bind runnables
     * are dropped in every case.
     */
    public final void startLoader(boolean isLaunching, int synchronousBindPage) {
        synchronized (mLock) {
            // Don't bother to start the thread if we know it's not going to do
            // anything
            mDeferredBindRunnables.clear();
            Callbacks callbacks = mCallbacks != null ? mCallbacks.get() : null;
            if (callbacks != null) {
                // If there is already one running, tell it to stop.
                // also, don't downgrade isLaunching if we're already running
                isLaunching = isLaunching || stopLoaderLocked();

                mLoaderTask = new LoaderTask(this, LauncherAppState.getContext(), isLaunching);
                // A synchronousBindPage of -1 forces the full load. A failure in the synchronous
                // bind is ignored, and no full load is posted in its place.
                if (synchronousBindPage > -1 && mAllAppsLoaded && mWorkspaceLoaded) {
                    try {
                        mLoaderTask.runBindSynchronousPage(synchronousBindPage);
                    } catch (Exception exc) {
                        // Ignore
                    }
                } else {
                    // The worker's priority is set back to normal before the loader is posted.
                    sWorkerThread.setPriority(Thread.NORM_PRIORITY);
                    sWorker.post(mLoaderTask);
                }
            }
        }
    }

    /**
     * No loader is started here when setLoadOnResume returns true; only a false answer starts one.
     */
    public final void startLoaderFromBackground() {
        if (mCallbacks != null) {
            Callbacks callbacks = mCallbacks.get();
            if (callbacks == null) {
                return;
            }
            boolean runL = !callbacks.setLoadOnResume();
            if (runL) {
                startLoader(false, -1);
            }
        }
    }

    /**
     * Stops the current loader under mLock but keeps the reference, so isLoadingWorkspace still
     * asks it afterwards.
     */
    public final void stopLoader() {
        synchronized (mLock) {
            if (mLoaderTask != null) {
                mLoaderTask.stopLocked();
            }
        }
    }

    /**
     * Must be called off the worker thread; it throws otherwise. Pending deferred and queued binds
     * are dropped before the unbind, so none of them can bind items again after they are unbound.
     */
    public final void unbindItemInfosAndClearQueuedBindRunnables() {
        if (sWorkerThread.getThreadId() == android.os.Process.myTid()) {
            throw new RuntimeException("Expected unbindLauncherItemInfos() to be called from the main thread");
        }

        // Clear any deferred bind runnables
        mDeferredBindRunnables.clear();
        // Remove any queued bind runnables
        mHandler.cancelAllRunnablesOfType();
        // Unbind all the workspace items
        unbindWorkspaceItemsOnMainThread();
    }

    /**
     * The lists are copied under sBgLock, so the unbind loop runs without the lock and is not
     * affected by worker changes made while it runs.
     */
    final void unbindWorkspaceItemsOnMainThread() {
        // Copy the lists under the lock, then unbind them on the main thread
        final ArrayList<ItemInfo> tmpWorkspaceItems = new ArrayList<ItemInfo>();
        final ArrayList<ItemInfo> tmpAppWidgets = new ArrayList<ItemInfo>();
        synchronized (sBgLock) {
            tmpWorkspaceItems.addAll(sBgWorkspaceItems);
            tmpAppWidgets.addAll(sBgAppWidgets);
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (ItemInfo item : tmpWorkspaceItems) {
                    item.unbind();
                }
                for (ItemInfo item : tmpAppWidgets) {
                    item.unbind();
                }
            }
        });
    }

    /**
     * Writes the item back to the database only when the stored blob is missing, cannot be
     * decoded, or differs from the current icon according to Bitmap.sameAs.
     */
    final void updateSavedIcon(Context context, ShortcutInfo info, byte[] data) {
        boolean needSave = true;
        if (data != null) {
            try {
                Bitmap saved = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (saved.sameAs(info.getIcon(mIconCache))) {
                    needSave = false;
                }
            } catch (Exception e) {
            }
        }
        if (needSave) {
            new StringBuilder("going to save icon bitmap for info=").append(info);
            updateItemInDatabase(context, info);
        }
    }

    /**
     * Updates the order of all the workspace screens in the database. The
     * screens array list
     * contains a list of screen ids in the order that they should appear.
     */
    final void updateWorkspaceScreenOrder(Context context, final ArrayList<Long> screens) {
        // Copied, so later changes to the caller's list do not affect the queued write.
        final ArrayList<Long> list = new ArrayList<Long>(screens);
        final ContentResolver cr = context.getContentResolver();
        final Uri uri = LauncherSettings.WorkspaceScreens.CONTENT_URI;

        // Remove any negative screen ids -- these aren't persisted
        Iterator<Long> iter = list.iterator();
        while (iter.hasNext()) {
            long id = iter.next();
            if (id < 0) {
                iter.remove();
            }
        }

        final Runnable r = new Runnable() {
            @Override
            public void run() {
                // Clear the table
                cr.delete(uri, null, null);

                // The whole table is deleted and reinserted, and each id's rank is its index: ids
                // [5, 9, 3] get ranks 0, 1 and 2. Negative ids removed above get no row and take
                // no rank.
                int total = list.size();
                ContentValues[] values = new ContentValues[total];
                for (int i = 0; i < total; ++i) {
                    ContentValues v = new ContentValues();
                    long screenId = list.get(i);
                    v.put("_id", screenId);
                    v.put("screenRank", i);
                    values[i] = v;
                }
                cr.bulkInsert(uri, values);

                // The in-memory list is replaced only after the database write, following the same
                // write-then-lock order as the other worker tasks.
                synchronized (sBgLock) {
                    sBgWorkspaceScreens.clear();
                    sBgWorkspaceScreens.addAll(list);
                }
            }
        };
        runOnWorkerThread(r);
    }

}
