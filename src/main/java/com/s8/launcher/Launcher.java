package com.s8.launcher;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galaxys9.launcher.R;
import com.s8.launcher.data.DrawerSortByFavoriteManager;
import com.s8.launcher.mode.WidgetsModel;
import com.s8.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home screen: the desktop pages, the dock and the overview panel, bound to the model. It holds no anonymous
 * class: javac would name one Launcher$1, which is a file of its own here.
 */
public class Launcher extends Activity implements Callbacks, View.OnClickListener, View.OnLongClickListener {
    /** The scheme of the launcher's own shortcuts: "<package>://<name>/". */
    static final String URI_SCHEMA = "com.galaxys9.launcher";
    /** How long an overview button's press animation runs before its action. */
    static final int SCALE_ANIMATION_DELAYED = 150;
    /** Labels of the icons cast a shadow. */
    static boolean isFontShadows = true;
    /** The drawer opens with a circle that grows from the all-apps button. */
    static boolean isCircle;
    /** The drawer is drawn dark, in night mode. */
    static boolean DRAWER_NIGHT_MODE;
    /** The drawer is pulled up from the bottom; here it opens from the all-apps button. */
    static final boolean ALL_APPS_PULL_UP = false;
    /** Where an app's shortcuts pop up. */
    static ShortcutsLayer mShortcutsLayer;

    Workspace mWorkspace;
    DragLayer mDragLayer;
    private Hotseat mHotseat;
    ViewGroup mOverviewPanel;
    AppsCustomizeTabHost mAppsCustomizeTabHost;
    AppsCustomizePagedView mAppsCustomizeContent;
    private DragController mDragController;
    LauncherModel mModel;
    IconCache mIconCache;
    SharedPreferences mSharedPrefs;
    /** The launcher's handler: it runs what is posted, and the widget advances, unread counts and badges (Launcher$39). */
    final Handler mHandler = new Launcher$39(this);
    final Runnable mBuildLayersRunnable = new Launcher$1(this);
    private boolean mPaused = true;
    private boolean mOnResumeNeedsLoad;
    private View mDraggedView;
    // system widgets, and the widget being added
    LauncherAppWidgetHost mAppWidgetHost;
    private android.appwidget.AppWidgetHost mGestureWidgetHost;
    /** The views of the widgets that gestures open, by widget id. */
    final HashMap<Integer, View> mAlertWidgetViewCache = new HashMap<Integer, View>();
    final ItemInfo mPendingAddInfo = new ItemInfo();
    com.s8.launcher.widget.PendingAddWidgetInfo mPendingAddWidgetInfo;
    int[] addCustomWidgetCell;
    boolean isAddCustomWidget;
    static final int REQUEST_CREATE_APPWIDGET = 5;
    static final int REQUEST_BIND_APPWIDGET = 11;
    static final int REQUEST_GUEST_MODE_APPS = 71;
    // the launcher's own broadcasts
    private final android.content.BroadcastReceiver mReceiver = new Launcher$4(this);
    /** The battery saver is to open once the launcher is in front. */
    private boolean mOpenBatterySaver;
    boolean mHasFocus;
    /** The dock stands at the side. */
    boolean isVerticalBarLayout;
    /** The drawer's page indicators start over (the app groups changed). */
    static boolean isAllResetIndicator;
    /** The phone, messages and mail apps whose icons carry their unread counts, as "package;class;". */
    static String phone_icon_name = "";
    static String phone_icon_name_default = "";
    static String sms_icon_name = "";
    static String sms_icon_name_default = "";
    static String gmail_icon_name = "";
    private android.database.ContentObserver mUnreadObserver;
    /** A copy of a folder's icon that stands in its place while the folder is open. */
    View mFolderIconImageView;
    private FolderIcon mDragOverFolderIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState app = LauncherAppState.getInstance();
        mModel = app.setLauncher(this);
        mIconCache = app.getIconCache();
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        isFontShadows = SettingData.getDesktopEnableFontShadows(this);
        isCircle = "Circle".equals(SettingData.getDrawerTransitionAnimation(this));
        DRAWER_NIGHT_MODE = SettingData.getNightModeDrawer(this) && SettingData.getNightModeEnable(this);
        mDragController = new DragController(this);
        mAppWidgetHost = new LauncherAppWidgetHost(this);
        mGestureWidgetHost = new android.appwidget.AppWidgetHost(this, LauncherAppWidgetHost.APPWIDGET_HOST_ID + 1);
        mPendingAddInfo.container = -1;
        isVerticalBarLayout = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().isVerticalBarLayout();
        setContentView(R.layout.launcher);
        setupViews();
        LauncherLoadingTermsView welcome = (LauncherLoadingTermsView) findViewById(R.id.launcher_loading_terms);
        if (SettingData.getIsFirstRunWelcome(this)) {
            welcome.setLauncher(this);
        } else {
            welcome.setVisibility(View.GONE);
        }
        registerReceiver(mReceiver, launcherActions());
        mModel.startLoader(true, -1);
        showNotificationToolbar();
        setupHomeScreenParts();
    }

    /** The broadcasts that Launcher$4 handles. */
    private android.content.IntentFilter launcherActions() {
        android.content.IntentFilter filter = new android.content.IntentFilter();
        for (String action : new String[] {"com.s8.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT",
                "com.s8.launcher.ACTION_HIDE_APPS_CHANGE", Intent.ACTION_WALLPAPER_CHANGED,
                "com.s8.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT", "com.s8.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT",
                "com.galaxys9.launcher.ACTION_APPLY_THEME", "com.s8.launcher.ACTION_UNLOCK_GUEST_MODE",
                "com.s8.launcher.ACTION_ACTIVITY_BATTERY_SAVER", "com.s8.launcher.ACTION_UPDATE_UNREAD",
                "com.s8.launcher.ACTION_UNREAD_UPDATE_APP", "com.s8.launcher.ACTION_GROUPS_CHANGE",
                "com.s8.launcher.ACTION_ALL_APPS", "com.s8.launcher.ACTION_SHOW_TEACHING_VIEW",
                "com.s8.launcher.ACTION_UPDATA_DRAWER_SOFT", "com.s8.launcher.ACTION_ADD_DESKTOP_AD_ICON",
                getPackageName() + ".VERSION_CONTROL_ACTION", getPackageName() + ".UPDATE_DESKTOP_ICON",
                getPackageName() + ".UPDATE_DESKTOP_DRAWER_AD.ACTION", "com.s8.launcher.UNLOCK_SUC_INTENT",
                getPackageName() + ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION", "com.galaxys9.launcher_editinfo_action",
                "quick_setting_destroy", "com.galaxys9.launcher.action_register_notification_listener"}) {
            filter.addAction(action);
        }
        return filter;
    }

    private void setupViews() {
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mDragLayer.setup(mDragController);
        mWorkspace = (Workspace) findViewById(R.id.workspace);
        mWorkspace.setup(this);
        mWorkspace.setOnLongClickListener(this);
        mWorkspace.getViewTreeObserver().addOnDrawListener(new Launcher$38(this));
        mHotseat = (Hotseat) findViewById(R.id.hotseat);
        mHotseat.setup(this);
        mDragController.addDropTarget(mWorkspace);
        mDragController.addDropTarget(mHotseat);

        mAppsCustomizeTabHost = (AppsCustomizeTabHost) findViewById(R.id.apps_customize_pane);
        mAppsCustomizeContent = (AppsCustomizePagedView) mAppsCustomizeTabHost
                .findViewById(R.id.apps_customize_pane_content);
        mShortcutsLayer = (ShortcutsLayer) findViewById(R.id.shortcuts_layer);
        mOverviewPanel = (ViewGroup) findViewById(R.id.overview_panel);
        View wallpaperButton = findViewById(R.id.wallpaper_button);
        wallpaperButton.setOnClickListener(new Launcher$26(this));
        wallpaperButton.setOnLongClickListener(new Launcher$28(this));
        View settingsButton = findViewById(R.id.settings_button);
        settingsButton.setOnClickListener(new Launcher$27(this));
        settingsButton.setOnLongClickListener(new Launcher$29(this));
        View.OnTouchListener pressAnimation = new Launcher$42(this);
        wallpaperButton.setOnTouchListener(pressAnimation);
        settingsButton.setOnTouchListener(pressAnimation);
        setupLauncherSettingButton(pressAnimation);
        View homeButton = findViewById(R.id.home_target_button);
        homeButton.setOnClickListener(new Launcher$34(this, (android.widget.TextView) findViewById(R.id.home_target_text)));
        homeButton.setOnLongClickListener(new Launcher$30(this));
        setupEditMode();
    }

    public Hotseat getHotseat() {
        return mHotseat;
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public DragController getDragController() {
        return mDragController;
    }

    /** Notes that the desktop's loading was cut short; the model calls it on a bad row. */
    static void addDumpLog() {
        android.util.Log.w("Launcher", "Desktop items loading interrupted");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPaused = false;
        isSortFavorite = SettingData.getAppsSort(this) == 4;
        mDragLayer.setCircleRadius(0);
        if (mOpenBatterySaver) {
            mOpenBatterySaver = false;
            startActivity(new Intent(this, com.calvetec.activities.AdvanceActivity.class));
        }
        if (SettingData.getIsShowTeachingView(this)) {
            mHandler.post(new Launcher$12(this));
        }
        applyHubSettings();
        applyHomeScreenParts();
        if (mOnResumeNeedsLoad) {
            mOnResumeNeedsLoad = false;
            mModel.startLoader(false, -1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mVisible = true;
        updateRunning();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVisible = false;
        updateRunning();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mHasFocus = hasFocus;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        destroyEditMode();
        destroyHomeScreenParts();
        if (mUnreadObserver != null) {
            getContentResolver().unregisterContentObserver(mUnreadObserver);
        }
        mModel.stopLoader();
        mModel.unbindItemInfosAndClearQueuedBindRunnables();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (onEditModeResult(requestCode, resultCode, data)) {
            return;
        }
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            // the pattern was right: the hidden apps open
            mAppsCustomizeTabHost.startHideAppsShowActivity();
        } else if (requestCode == 1001) {
            mAppsCustomizeTabHost.setContentVisibility(View.VISIBLE);
            mAppsCustomizeContent.showOrHideApps(true);
        } else if (requestCode == REQUEST_GUEST_MODE_APPS && resultCode == RESULT_OK && data != null) {
            SettingData.setCommonSetHiddenAppsForGuestMode(this, data.getStringExtra("intent_key_apps"));
            if (SettingData.getCommonChangeUnlockPattern(this).isEmpty()) {
                // no unlock pattern yet: one is set now, so that guest mode's unlock screen can be passed
                com.s8.launcher.locker.ChooseLockPattern.startChooseLockActivity(this, 1100);
            }
        } else if ((requestCode == 1105 || requestCode == 1106) && resultCode == RESULT_OK) {
            // the right pattern turns guest mode on (1105) or off (1106); the drawer leaves out or shows its apps
            SettingData.setCommonEnableGuestMode(this, requestCode == 1105);
            mAppsCustomizeContent.invalidatePageData();
        } else if (requestCode == REQUEST_BIND_APPWIDGET) {
            int appWidgetId = data == null ? -1 : data.getIntExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            if (resultCode == RESULT_OK && appWidgetId != -1) {
                addAppWidgetImpl(appWidgetId, mPendingAddWidgetInfo);
            } else {
                mHandler.post(new Launcher$11(this, resultCode));
            }
        } else if (requestCode == REQUEST_CREATE_APPWIDGET) {
            int appWidgetId = data == null ? -1 : data.getIntExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            if (resultCode == RESULT_OK && appWidgetId != -1) {
                mHandler.post(new Launcher$10(this, appWidgetId, null, resultCode));
            } else {
                if (appWidgetId != -1) {
                    new Launcher$36(this, "deleteAppWidgetId", appWidgetId).start();
                }
                mHandler.post(new Launcher$11(this, resultCode));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mHandler.post(new Launcher$41(this, intent));
    }

    /** HOME while the launcher is in front: back to the default page, panels closed. */
    void mainActionEvent(Intent intent) {
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            closeFolder();
            showWorkspace(true);
            mWorkspace.moveToDefaultScreen(!mPaused);
        }
    }

    @Override
    public void onBackPressed() {
        if (isT9SearchVisible()) {
            hideT9Search();
        } else if (getOpenFolder() != null) {
            closeFolder();
        } else if (isOverviewVisible() || isAllAppsVisible() || isEditModeVisible()) {
            showWorkspace(true);
        } else {
            mWorkspace.moveToDefaultScreen(true);
        }
    }

    boolean isOverviewVisible() {
        return mOverviewPanel != null && mOverviewPanel.getVisibility() == View.VISIBLE;
    }

    /** The desktop, with the overview panel and the drawer closed. */
    void showWorkspace(boolean animated) {
        showWorkspace(animated, null);
    }

    void showWorkspace(boolean animated, Runnable onCompleteRunnable) {
        mOverviewPanel.setVisibility(View.GONE);
        hideEditMode();
        if (isAllAppsVisible()) {
            mAppsCustomizeTabHost.onLauncherTransitionPrepare(this, animated, true);
            mAppsCustomizeTabHost.onLauncherTransitionStart(this, animated);
            mAppsCustomizeTabHost.setVisibility(View.GONE);
            mAppsCustomizeTabHost.onLauncherTransitionEnd(this, animated, true);
        }
        if (onCompleteRunnable != null) {
            onCompleteRunnable.run();
        }
    }

    /** The app drawer over the desktop. */
    public void showAllApps(boolean animated, boolean resetListToTop) {
        if (isAllAppsVisible()) {
            return;
        }
        mOverviewPanel.setVisibility(View.GONE);
        if (resetListToTop) {
            mAppsCustomizeTabHost.reset();
        }
        mAppsCustomizeTabHost.onLauncherTransitionPrepare(this, animated, false);
        mAppsCustomizeTabHost.setVisibility(View.VISIBLE);
        mAppsCustomizeTabHost.onLauncherTransitionStart(this, animated);
        mAppsCustomizeTabHost.onLauncherTransitionEnd(this, animated, false);
    }

    boolean isAllAppsVisible() {
        return mAppsCustomizeTabHost != null && mAppsCustomizeTabHost.getVisibility() == View.VISIBLE;
    }

    /** The first-use hint over the home screen; this build shows none. */
    void dismissWorkspaceCling(View v) {
    }

    public void startVoiceSearch() {
        try {
            startActivity(new Intent(android.speech.RecognizerIntent.ACTION_WEB_SEARCH)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    void showOverview() {
        mOverviewPanel.setVisibility(View.VISIBLE);
    }

    /** A long press on an overview button: it answers with a tap of haptic feedback. */
    static void performLongPressFeedback(Launcher launcher) {
        launcher.mWorkspace.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
    }

    /** The press animation of an overview button: it shrinks while held. */
    static void onclickScaleAnimation(Launcher launcher, View view, MotionEvent event) {
        int action = event.getActionMasked();
        float scale = action == MotionEvent.ACTION_DOWN ? 0.9f : 1f;
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            view.animate().scaleX(scale).scaleY(scale).setDuration(SCALE_ANIMATION_DELAYED).start();
        }
    }

    void startWallpaper() {
        showWorkspace(false);
        Intent pickWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
        startActivity(Intent.createChooser(pickWallpaper, getString(R.string.select_wallpaper)));
    }

    void startSettings() {
        showWorkspace(false);
        startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The app is one that the app lock keeps behind the pattern. */
    public static boolean isAppLock(Context context, ComponentName component) {
        return component != null && PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_common_enable_app_lock", false)
                && String.valueOf(SettingData.getCommonSelectApplication(context))
                .contains(component.flattenToString() + ";");
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (v == mHotseat.getAllAppsButton()) {
            showAllApps(true, false);
        } else if (tag instanceof ShortcutInfo) {
            startActivitySafely(v, ((ShortcutInfo) tag).intent, tag);
        } else if (tag instanceof AppInfo) {
            startActivitySafely(v, ((AppInfo) tag).intent, tag);
        } else if (v instanceof FolderIcon) {
            openFolder((FolderIcon) v);
        }
    }

    /** Starts the app: the circle grows from its icon, then the app opens (Launcher$44). The launcher's own
     * shortcuts run through GestureActionUtil. */
    public boolean startActivitySafely(View v, Intent intent, Object tag) {
        if (intent == null) {
            return false;
        }
        if (com.s8.launcher.util.GestureActionUtil.runLauncherShortcut(this, v, intent)) {
            return true;
        }
        if (isStartingApp) {
            return false;
        }
        isStartingApp = true;
        mHandler.postDelayed(new Launcher$43(), APP_START_DURATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isAppLock(this, intent.getComponent())) {
            // the pattern first; the lock screen starts the app (request -1: no result is awaited)
            com.s8.launcher.locker.UnlockPatternActivity.startUnlockActivity(this, -1, null, intent);
            return true;
        }
        if (intent.getComponent() != null) {
            DrawerSortByFavoriteManager.getInstance(this).recordLaunch(intent.getComponent());
        }
        Rect r = new Rect();
        mDragLayer.getDescendantRectRelativeToSelf(v, r);
        mDragLayer.setCircleCenter(r.centerX(), r.centerY());
        ValueAnimator reveal = ValueAnimator.ofInt(0, Math.max(mDragLayer.getWidth(), mDragLayer.getHeight()));
        reveal.setDuration(APP_START_DURATION);
        reveal.addUpdateListener(animation -> mDragLayer.setCircleRadius((Integer) animation.getAnimatedValue()));
        reveal.addListener(new Launcher$44(this, intent));
        reveal.start();
        return true;
    }

    @Override
    public boolean onLongClick(View v) {
        if (mDragController.isDragging()) {
            return false;
        }
        if (v.getTag() instanceof AppInfo) {
            // a drawer icon: its options; the drawer's icons are not dragged
            showIconOptions(v);
            return true;
        }
        if (v.getTag() instanceof ItemInfo && v.getParent() instanceof ShortcutAndWidgetContainer) {
            if (isDesktopLocked()) {
                return true;
            }
            showIconOptions(v);
            mDraggedView = v;
            mWorkspace.startDrag(v);
            return true;
        }
        if (v instanceof CellLayout || v == mWorkspace) {
            showOverview();
            return true;
        }
        return false;
    }

    /** The cell of the layout below the middle of the dragged item. */
    private int[] cellBelow(DropTarget.DragObject d, CellLayout layout) {
        Rect r = new Rect();
        mDragLayer.getDescendantRectRelativeToSelf(layout, r);
        return layout.pointToCell(d.x + d.dragView.getBitmap().getWidth() / 2 - r.left,
                d.y + d.dragView.getBitmap().getHeight() / 2 - r.top);
    }

    /** The cell below the dragged item, when the item can go there: it is free, the item's own, or an icon or folder
     * that the item can join. */
    int[] findDropCell(DropTarget.DragObject d, CellLayout layout) {
        if (layout == null) {
            return null;
        }
        int[] cell = cellBelow(d, layout);
        View occupant = layout.getChildAt(cell[0], cell[1]);
        if (occupant == null || occupant == mDraggedView) {
            return cell;
        }
        if (occupant instanceof FolderIcon) {
            return ((FolderIcon) occupant).acceptDrop(d.dragInfo) ? cell : null;
        }
        return occupant.getTag() instanceof ShortcutInfo && d.dragInfo instanceof ShortcutInfo
                && !(d.dragInfo instanceof FolderInfo) ? cell : null;
    }

    /** While the item is over a folder, the folder shows that it would take it. */
    void dragOver(DropTarget.DragObject d, CellLayout layout) {
        int[] cell = layout == null ? null : cellBelow(d, layout);
        View occupant = cell == null ? null : layout.getChildAt(cell[0], cell[1]);
        FolderIcon folder = occupant instanceof FolderIcon && ((FolderIcon) occupant).acceptDrop(d.dragInfo)
                ? (FolderIcon) occupant : null;
        if (layout != null && occupant != mDraggedView) {
            // the item left its place: it is being moved, not edited
            mShortcutsLayer.dismiss();
        }
        if (folder != mDragOverFolderIcon) {
            if (mDragOverFolderIcon != null) {
                mDragOverFolderIcon.onDragExit();
            }
            if (folder != null) {
                folder.onDragEnter(d.dragInfo);
            }
            mDragOverFolderIcon = folder;
        }
    }

    /** Puts the dragged item at the cell below it and stores its new place; onto an icon it makes a folder of the
     * two, onto a folder it goes into the folder. */
    void dropItem(DropTarget.DragObject d, CellLayout layout, long container, long screenId) {
        dragOver(d, null);
        int[] cell = findDropCell(d, layout);
        ItemInfo info = (ItemInfo) d.dragInfo;
        View view = mDraggedView;
        View occupant = layout.getChildAt(cell[0], cell[1]);
        if (occupant instanceof FolderIcon) {
            removeFromCell(view);
            ((FolderIcon) occupant).onDrop(d);
            return;
        }
        if (occupant != null && occupant != view) {
            createUserFolder(d, layout, container, screenId, occupant);
            return;
        }
        removeFromCell(view);
        LauncherModel.addOrMoveItemInDatabase(this, info, container, screenId, cell[0], cell[1]);
        mWorkspace.addInScreen(view, container, info.screenId, info.cellX, info.cellY, info.spanX, info.spanY);
    }

    private void removeFromCell(View view) {
        ((CellLayout) view.getParent().getParent()).removeView(view);
        view.setVisibility(View.VISIBLE);
        mDraggedView = null;
    }

    /** A folder of the icon dropped on and the dragged one, at the place of the first. */
    private void createUserFolder(DropTarget.DragObject d, CellLayout layout, long container, long screenId,
                                  View target) {
        ShortcutInfo destInfo = (ShortcutInfo) target.getTag();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) target.getLayoutParams();
        Rect rect = new Rect();
        float scale = mDragLayer.getDescendantRectRelativeToSelf(target, rect);
        layout.removeView(target);
        removeFromCell(mDraggedView);
        FolderInfo folder = new FolderInfo();
        folder.title = getText(R.string.folder_hint_text);
        LauncherModel.addItemToDatabase(this, folder, container, container == -101L ? destInfo.screenId : screenId,
                lp.cellX, lp.cellY);
        FolderIcon icon = FolderIcon.fromXml(R.layout.folder_icon, this, layout, folder);
        mWorkspace.addInScreen(icon, container, folder.screenId, lp.cellX, lp.cellY, 1, 1);
        icon.performCreateAnimation(destInfo, target, (ShortcutInfo) d.dragInfo, d.dragView, rect, scale, null);
    }

    /** A drag ended: the dragged icon shows again, where it was or where it went. */
    void onItemDropCompleted(DropTarget.DragObject d, boolean success) {
        dragOver(d, null);
        if (mDraggedView != null) {
            mDraggedView.setVisibility(View.VISIBLE);
            mDraggedView = null;
        }
    }

    View createShortcut(ShortcutInfo info) {
        ViewGroup parent = (ViewGroup) mWorkspace.getChildAt(mWorkspace.getCurrentPage());
        BubbleTextView favorite = (BubbleTextView) LayoutInflater.from(this).inflate(R.layout.application, parent,
                false);
        favorite.applyFromShortcutInfo(info, mIconCache);
        favorite.setOnClickListener(this);
        return favorite;
    }

    private void bindItem(ItemInfo item) {
        if (item.container != -101L && mWorkspace.getScreenWithId(item.screenId) == null) {
            return;
        }
        View view = null;
        if (item instanceof ShortcutInfo) {
            view = createShortcut((ShortcutInfo) item);
        } else if (item instanceof FolderInfo) {
            FolderInfo folder = (FolderInfo) item;
            view = folder.itemType == -4 ? FolderIcon.fromPFolderXml(this, null, folder)
                    : folder.itemType == -2 ? FolderIcon.createSuperFolder(this, null, folder)
                    : FolderIcon.fromXml(R.layout.folder_icon, this, null, folder);
        } else if (item.itemType == 4) {
            int appWidgetId = ((LauncherAppWidgetInfo) item).appWidgetId;
            android.appwidget.AppWidgetProviderInfo provider = android.appwidget.AppWidgetManager.getInstance(this)
                    .getAppWidgetInfo(appWidgetId);
            if (provider != null) {
                view = mAppWidgetHost.createView(this, appWidgetId, provider);
                view.setTag(item);
                addWidgetToAutoAdvanceIfNeeded(view, provider);
            }
        } else if (item.itemType == 5) {
            // the app's own widgets: 8093 the clock with the weather, 8083 the weather, 8090 the analog clock,
            // 8081 the search
            int appWidgetId = ((LauncherAppWidgetInfo) item).appWidgetId;
            if (appWidgetId == 8093) {
                view = new com.s8.widget.weather.DigitalClockWidgetHostView(this);
            } else if (appWidgetId == 8083) {
                view = new com.s8.widget.weather.WeatherWidgetHostView(this);
            } else if (appWidgetId == 8090) {
                view = new com.s8.widget.clock.ClockView(this);
            } else if (appWidgetId == 8081) {
                view = new com.s8.widget.search.SearchWidget(this);
            }
            if (view != null) {
                view.setTag(item);
            }
        }
        if (view != null) {
            mWorkspace.addInScreen(view, item.container, item.screenId, item.cellX, item.cellY, item.spanX,
                    item.spanY);
        }
    }

    /** The open folder, or null. */
    Folder getOpenFolder() {
        for (int i = 0; i < mDragLayer.getChildCount(); i++) {
            if (mDragLayer.getChildAt(i) instanceof Folder) {
                return (Folder) mDragLayer.getChildAt(i);
            }
        }
        return null;
    }

    /** Opens the folder over the home screen; a copy of its icon stands in its place meanwhile. */
    void openFolder(FolderIcon icon) {
        if (icon.mFolder.getInfo().opened) {
            return;
        }
        closeFolder();
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(Math.max(1, icon.getWidth()),
                Math.max(1, icon.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        icon.draw(new android.graphics.Canvas(picture));
        android.widget.ImageView copy = new android.widget.ImageView(this);
        copy.setImageBitmap(picture);
        Rect r = new Rect();
        mDragLayer.getDescendantRectRelativeToSelf(icon, r);
        copy.setTranslationX(r.left);
        copy.setTranslationY(r.top);
        mDragLayer.addView(copy, new android.widget.FrameLayout.LayoutParams(picture.getWidth(), picture.getHeight()));
        mFolderIconImageView = copy;
        if (icon.getParent() != null && icon.getParent().getParent() instanceof CellLayout) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
            ((CellLayout) icon.getParent().getParent()).setFolderLeaveBehindCell(lp.cellX, lp.cellY);
        }
        icon.setVisibility(View.INVISIBLE);
        copy.animate().scaleX(1.2f).scaleY(1.2f).alpha(0f).setDuration(150).start();
        icon.mFolder.animateOpen();
    }

    /** Closes the open folder; its icon comes back (Launcher$46). */
    void closeFolder() {
        Folder folder = getOpenFolder();
        if (folder == null) {
            return;
        }
        folder.animateClosed();
        FolderIcon icon = folder.getFolderIcon();
        if (icon == null || mFolderIconImageView == null) {
            return;
        }
        mFolderIconImageView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(150)
                .setListener(new Launcher$46(this, (ViewGroup) icon.getParent().getParent(), icon)).start();
    }

    /** Finds the views of the items on the desktop and in the dock. */
    private ArrayList<View> findViews(ArrayList<? extends ItemInfo> items) {
        ArrayList<View> views = new ArrayList<View>();
        for (CellLayout layout : mWorkspace.getWorkspaceAndHotseatCellLayouts()) {
            ShortcutAndWidgetContainer container = layout.getShortcutsAndWidgets();
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (items.contains(child.getTag())) {
                    views.add(child);
                }
            }
        }
        return views;
    }

    // adding a system widget: bind it, let its app configure it, then store and show it

    /** The host of the widgets that gestures open. */
    android.appwidget.AppWidgetHost getGestureWidgetHost() {
        return mGestureWidgetHost;
    }

    /** Marks that a widget is being added at a cell the caller chose. */
    static boolean markAddingCustomWidget(Launcher launcher) {
        launcher.isAddCustomWidget = true;
        return true;
    }

    void addAppWidgetFromDrop(com.s8.launcher.widget.PendingAddWidgetInfo info, long container, long screenId,
                              int[] cell, int[] span) {
        mPendingAddInfo.container = container;
        mPendingAddInfo.screenId = screenId;
        mPendingAddInfo.cellX = cell[0];
        mPendingAddInfo.cellY = cell[1];
        mPendingAddInfo.spanX = span[0];
        mPendingAddInfo.spanY = span[1];
        mPendingAddWidgetInfo = info;
        int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        if (android.appwidget.AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId,
                info.componentName)) {
            addAppWidgetImpl(appWidgetId, info);
        } else {
            Intent bind = new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.componentName);
            startActivityForResult(bind, REQUEST_BIND_APPWIDGET);
        }
    }

    private void addAppWidgetImpl(int appWidgetId, com.s8.launcher.widget.PendingAddWidgetInfo info) {
        if (info.info.configure != null) {
            Intent configure = new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                    .setComponent(info.info.configure)
                    .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            startActivityForResult(configure, REQUEST_CREATE_APPWIDGET);
        } else {
            completeAddAppWidget(appWidgetId, mPendingAddInfo.container, mPendingAddInfo.screenId, null, info);
            exitSpringLoadedDragModeDelayed(true, false, null);
        }
    }

    /** Stores the widget at the pending place and shows it. */
    void completeAddAppWidget(int appWidgetId, long container, long screenId,
                              android.appwidget.AppWidgetHostView hostView,
                              com.s8.launcher.widget.PendingAddWidgetInfo info) {
        LauncherAppWidgetInfo item = new LauncherAppWidgetInfo(appWidgetId, info.componentName);
        item.spanX = mPendingAddInfo.spanX;
        item.spanY = mPendingAddInfo.spanY;
        LauncherModel.addItemToDatabase(this, item, container, screenId, mPendingAddInfo.cellX, mPendingAddInfo.cellY);
        if (hostView == null) {
            hostView = mAppWidgetHost.createView(this, appWidgetId, info.info);
        }
        hostView.setTag(item);
        addWidgetToAutoAdvanceIfNeeded(hostView, info.info);
        mWorkspace.addInScreen(hostView, container, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
        mPendingAddInfo.container = -1;
    }

    /** Back to the desktop once a drop or an add ended; this launcher has no spring-loaded drag mode. */
    void exitSpringLoadedDragModeDelayed(boolean successfulDrop, boolean extendedDelay, Runnable onComplete) {
        showWorkspace(true, onComplete);
    }

    // what the launcher's broadcasts ask (Launcher$4)

    /** The folder keeps just the apps of those components, in its contents' order. */
    void addAppsToFolder(FolderInfo folder, java.util.List<ComponentName> components, boolean animate) {
        if (folder == null) {
            return;
        }
        for (ShortcutInfo item : new ArrayList<ShortcutInfo>(folder.contents)) {
            if (!components.contains(item.intent.getComponent())) {
                folder.remove(item);
                LauncherModel.deleteItemFromDatabase(this, item);
            }
        }
    }

    /** Paints the wallpaper in the colour chosen in the edit mode, when one is chosen (0xFFFFFF: none). */
    void setDesktopColorWallpaper() {
        int color = SettingData.getDesktopKKColorWallpaper(this);
        if (color != 0xFFFFFF) {
            android.graphics.Bitmap wallpaper = android.graphics.Bitmap.createBitmap(1, 1,
                    android.graphics.Bitmap.Config.ARGB_8888);
            wallpaper.eraseColor(color | 0xFF000000);
            try {
                android.app.WallpaperManager.getInstance(this).setBitmap(wallpaper);
            } catch (java.io.IOException e) {
                android.util.Log.w("Launcher", "wallpaper not set", e);
            }
        }
    }

    /** Guest mode without chosen apps: the user chooses the apps that guest mode hides. */
    static void chooseGuestModeApps(Launcher launcher) {
        ChoseAppsActivity.startActivityForComponentNameResult(launcher, new ArrayList<ComponentName>(),
                launcher.getPackageName() + ";", launcher.getString(R.string.guest_mode_apps_title),
                REQUEST_GUEST_MODE_APPS);
    }

    /** The battery saver opens once the launcher is in front. */
    static boolean markOpenBatterySaver(Launcher launcher) {
        launcher.mOpenBatterySaver = true;
        return true;
    }

    /** The unread counts of the phone and messages apps shown on their icons: missed calls and unread texts. */
    void firstIsUnreadNotification(boolean force) {
        int missed = count(android.provider.CallLog.Calls.CONTENT_URI, android.Manifest.permission.READ_CALL_LOG,
                android.provider.CallLog.Calls.TYPE + "=? AND " + android.provider.CallLog.Calls.NEW + "=?",
                new String[] {String.valueOf(android.provider.CallLog.Calls.MISSED_TYPE), "1"});
        int unread = count(android.net.Uri.parse("content://sms/inbox"), android.Manifest.permission.READ_SMS,
                "read=?", new String[] {"0"});
        mHandler.obtainMessage(2014, missed, 0).sendToTarget();
        mHandler.obtainMessage(2013, unread, 0).sendToTarget();
    }

    private int count(android.net.Uri uri, String permission, String selection, String[] args) {
        if (checkSelfPermission(permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        try (android.database.Cursor c = getContentResolver().query(uri, new String[] {"_id"}, selection, args, null)) {
            return c == null ? 0 : c.getCount();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Shows the count as a badge on the icons of the app named "package;class;..." (0: no badge). */
    void setMmsOrPhoneOrGmailNum(String app, int count) {
        String[] parts = app == null ? new String[0] : app.split(";");
        if (parts.length < 2) {
            return;
        }
        ComponentName component = new ComponentName(parts[0], parts[1]);
        for (CellLayout layout : mWorkspace.getWorkspaceAndHotseatCellLayouts()) {
            ShortcutAndWidgetContainer container = layout.getShortcutsAndWidgets();
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof BubbleTextView && child.getTag() instanceof ShortcutInfo
                        && component.equals(((ShortcutInfo) child.getTag()).intent.getComponent())) {
                    ((BubbleTextView) child).setCornerBitmap(count > 0 ? badge(this, count) : null, false);
                    child.invalidate();
                }
            }
        }
    }

    static android.graphics.Bitmap badge(Context context, int count) {
        int size = Utilities.getIconBitmapSize(context) / 3;
        android.graphics.Bitmap badge = android.graphics.Bitmap.createBitmap(size, size,
                android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(badge);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFE53935);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(size * 0.6f);
        paint.setTextAlign(android.graphics.Paint.Align.CENTER);
        canvas.drawText(count > 99 ? "99" : String.valueOf(count), size / 2f, size * 0.72f, paint);
        return badge;
    }

    /** An app's unread count changed: the counts are shown anew. */
    static void refreshUnreadCounts(Launcher launcher, String componentName) {
        launcher.firstIsUnreadNotification(true);
    }

    /** From now on the counts follow the call log and the messages as they change. */
    void registerBadgeListener() {
        if (mUnreadObserver != null) {
            return;
        }
        mUnreadObserver = new LauncherUnreadObserver(this);
        android.support.v4.app.ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.READ_CALL_LOG,
                android.Manifest.permission.READ_SMS}, REQUEST_UNREAD_PERMISSIONS);
        try {
            getContentResolver().registerContentObserver(android.provider.CallLog.Calls.CONTENT_URI, true,
                    mUnreadObserver);
            getContentResolver().registerContentObserver(android.net.Uri.parse("content://sms"), true, mUnreadObserver);
        } catch (SecurityException e) {
            android.util.Log.w("Launcher", "no access to the unread counts", e);
        }
    }

    /** The first-use tutorial: how the home screen works; it shows once after the settings asked for it. */
    void showTeachingView() {
        SettingData.setIsShowTeachingView(this, false);
        com.s8.launcher.dialog.MaterialDialog dialog = new com.s8.launcher.dialog.MaterialDialog(this);
        dialog.setTitle(R.string.teaching_view_title).setMessage(R.string.teaching_view_message);
        dialog.setPositiveButton(android.R.string.ok, new Launcher$14(this, dialog)).show();
    }

    /** Adds a desktop ad slot: its icon is loaded from the ad's icon URL, then the slot is placed (Launcher$105). */
    static void addDesktopAdSlot(Launcher launcher, com.s8.ad.AdShortcutInfo info) {
        org.json.JSONObject json = SettingData.getDesktopAdInfo(launcher, "kk_ad_first");
        if (json != null && !android.text.TextUtils.isEmpty(json.optString("icon_url"))) {
            launcher.mHandler.post(new Launcher$105(launcher, json.optString("icon_url"), info, json));
        }
    }

    /**
     * An icon edited in the edit-info screen: its new title and picture, or its own again after a reset. A drawer
     * app (no row: id -1), or a desktop app whose screen had "also in the drawer" checked, changes in the drawer.
     */
    void refreshBubbleTextView(Intent intent) {
        long id = intent.getLongExtra("icon_id", -1);
        ComponentName component = intent.getParcelableExtra("component_name");
        if (component != null && (id == -1 || intent.getBooleanExtra("isApplyInDrawer", false))) {
            refreshDrawerIcon(component, intent, id == -1);
        }
        BubbleTextView view = mWorkspace.getViewForId((int) id);
        if (view == null || !(view.getTag() instanceof ShortcutInfo)) {
            return;
        }
        ShortcutInfo info = (ShortcutInfo) view.getTag();
        android.graphics.Bitmap icon = intent.getParcelableExtra("icon_bitmap");
        if (intent.getBooleanExtra("isReset", false)) {
            icon = mIconCache.getIcon(info.intent, info.user);
        }
        info.customIcon = icon != null && !intent.getBooleanExtra("isReset", false);
        view.resetShortcutIconAndName(icon, intent.getStringExtra("icon_title"));
        info.title = intent.getStringExtra("icon_title");
        LauncherModel.updateItemInDatabase(this, info);
    }

    // Callbacks: the model binds on the main thread

    @Override
    public boolean setLoadOnResume() {
        if (mPaused) {
            mOnResumeNeedsLoad = true;
            return true;
        }
        return false;
    }

    @Override
    public void startBinding() {
        mWorkspace.removeAllWorkspaceScreens();
        mHotseat.resetLayout();
        mWidgetsToAdvance.clear();
    }

    @Override
    public void bindScreens(ArrayList<Long> orderedScreenIds) {
        for (long screenId : orderedScreenIds) {
            mWorkspace.insertNewWorkspaceScreen(screenId);
        }
    }

    @Override
    public void bindItems(ArrayList<ItemInfo> items) {
        for (ItemInfo item : items) {
            bindItem(item);
        }
    }

    @Override
    public void bindFolders(HashMap<Long, FolderInfo> folders) {
    }

    @Override
    public void finishBindingItems() {
        mWorkspace.moveToDefaultScreen(false);
        CellLayout page = (CellLayout) mWorkspace.getChildAt(mWorkspace.getCurrentPage());
        if (page != null && mSharedPrefs.getBoolean(KEY_FISRT_SHOW_ADD_ICON_TIP, true)) {
            mHandler.post(new Launcher$3(this, page.getShortcutsAndWidgets(), page));
        }
        startUnreadBadges();
        updateRunning();
    }

    @Override
    public void bindAllApplications(ArrayList<AppInfo> apps) {
        mAppsCustomizeContent.setApps(apps);
        mAppsCustomizeTabHost.refreshShowRulerView();
        mAppsCustomizeTabHost.showTabBar();
    }

    @Override
    public void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addedItems, ArrayList<AppInfo> addedApps) {
        for (long screenId : newScreens) {
            if (mWorkspace.getScreenWithId(screenId) == null) {
                mWorkspace.insertNewWorkspaceScreen(screenId);
            }
        }
        bindItems(addedItems);
        mAppsCustomizeContent.addApps(addedApps);
    }

    @Override
    public void bindAppsUpdated(ArrayList<AppInfo> apps) {
        mAppsCustomizeContent.updateApps(apps);
    }

    @Override
    public void bindComponentsRemoved(ArrayList<String> packageNames, ArrayList<AppInfo> apps,
                                      ArrayList<ItemInfo> items) {
        for (View view : findViews(items)) {
            ((CellLayout) view.getParent().getParent()).removeView(view);
            mWidgetsToAdvance.remove(view);
        }
        updateRunning();
        mAppsCustomizeContent.removeApps(apps);
    }

    @Override
    public void bindWidgetsModel(WidgetsModel model) {
    }

    @Override
    public void bindSearchablesChanged() {
    }

    @Override
    public void freshThemeCalendarDate() {
    }

    // folders
    /** Folder icons take the icon size that the settings give their container (FolderIcon.getFolderIconScale). */
    boolean isIconScale = true;

    /** Items can't be dragged while the desktop is still loading. */
    boolean isWorkspaceLocked() {
        return mModel.isLoadingWorkspace();
    }

    // the edit mode: the panel under the desktop with its tools, apps, widgets and wallpapers pages

    static final int REQUEST_CREATE_SHORTCUT = 1;
    static final int REQUEST_PICK_SHORTCUT = 7;
    static final int REQUEST_PICK_APPWIDGET = 9;
    /** The edit mode's folders of chosen apps: a plain folder, a super folder, the private folder. */
    static final int REQUEST_APP_FOLDER = 35;
    static final int REQUEST_SUPER_FOLDER = 36;
    static final int REQUEST_PRIVATE_FOLDER = 69;
    /** The tip beside the desktop's add-app shortcut shows until its first time (Launcher$3). */
    static final String KEY_FISRT_SHOW_ADD_ICON_TIP = "key_first_show_add_icon_tip";
    View mEditModePanel;
    EditModePagedView mEditModePagedView;
    private View[] mEditModeTabs;
    View mAddAppTipView;
    /** The screen is on and unlocked (Launcher$37). */
    boolean mUserPresent = true;
    /** The launcher is started (between onStart and onStop). */
    private boolean mVisible;
    /** The drawer is sorted by the most used apps. */
    boolean isSortFavorite;
    /** The desktop lock's dialog is open; the screen going off closes the lock. */
    final boolean[] isAlreadyOpenLockDialog = {false};
    private final android.content.BroadcastReceiver mScreenReceiver = new Launcher$37(this);

    private void setupEditMode() {
        mEditModePanel = findViewById(R.id.edit_mode_panel);
        mEditModePagedView = (EditModePagedView) findViewById(R.id.edit_mode_pagedview);
        mEditModePagedView.setup(this, mDragController);
        mEditModeTabs = new View[] {findViewById(R.id.edit_mode_tab_tools), findViewById(R.id.edit_mode_tab_apps),
                findViewById(R.id.edit_mode_tab_widgets), findViewById(R.id.edit_mode_tab_wallpapers)};
        for (int i = 0; i < mEditModeTabs.length; i++) {
            final int contentType = i;
            mEditModeTabs[i].setOnClickListener(v -> showEditMode(contentType));
        }
        View addButton = findViewById(R.id.add_button);
        addButton.setOnClickListener(v -> showEditMode(EditModePagedView.ContentType.APP));
        View widgetButton = findViewById(R.id.widget_button);
        widgetButton.setOnClickListener(v -> showEditMode(EditModePagedView.ContentType.WIDGET));
        View.OnTouchListener pressAnimation = new Launcher$42(this);
        addButton.setOnTouchListener(pressAnimation);
        widgetButton.setOnTouchListener(pressAnimation);
        android.content.IntentFilter screen = new android.content.IntentFilter(Intent.ACTION_SCREEN_OFF);
        screen.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mScreenReceiver, screen);
    }

    private void destroyEditMode() {
        unregisterReceiver(mScreenReceiver);
        mEditModePagedView.destory();
    }

    /** Opens the edit mode on the page set it showed last, the tools at first: gesture action 8, launcher_edit_mode. */
    public void showEditMode() {
        showEditMode(mEditModePagedView.mContentType);
    }

    /** Opens the edit mode on that page set (EditModePagedView.ContentType) with the apps the drawer shows. */
    void showEditMode(int contentType) {
        closeFolder();
        mOverviewPanel.setVisibility(View.GONE);
        mHotseat.setVisibility(View.INVISIBLE);
        mEditModePagedView.setApps(mAppsCustomizeContent.getShownApps());
        mEditModePagedView.setContentType(contentType);
        for (int i = 0; i < mEditModeTabs.length; i++) {
            mEditModeTabs[i].setSelected(i == contentType);
        }
        mEditModePanel.setVisibility(View.VISIBLE);
    }

    boolean isEditModeVisible() {
        return mEditModePanel != null && mEditModePanel.getVisibility() == View.VISIBLE;
    }

    void hideEditMode() {
        if (isEditModeVisible()) {
            mEditModePanel.setVisibility(View.GONE);
            mHotseat.setVisibility(View.VISIBLE);
            mEditModePagedView.mPendingAddKKWidgetInfo = null;
        }
    }

    /** The page of the desktop or the dock (container -101) with that id. */
    CellLayout getCellLayout(long container, long screenId) {
        return container == -101L ? mHotseat.getLayout() : mWorkspace.getScreenWithId(screenId);
    }

    boolean isHotseatLayout(CellLayout layout) {
        return layout == mHotseat.getLayout();
    }

    int getCurrentWorkspaceScreen() {
        return mWorkspace.getCurrentPage();
    }

    LauncherAppWidgetHost getAppWidgetHost() {
        return mAppWidgetHost;
    }

    /** The screen keeps its orientation while an item is dragged. */
    void lockScreenOrientation(boolean animate) {
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    /** The screen turns with the device again, at once or a little later. */
    void unlockScreenOrientation(boolean immediate, boolean animate) {
        if (immediate) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            mHandler.postDelayed(() -> setRequestedOrientation(
                    android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED), 500);
        }
    }

    /** This launcher has no spring-loaded drag mode: the screen stays as it is when a drag from a panel ends. */
    void exitSpringLoadedDragMode() {
    }

    void showOutOfSpaceMessage(boolean isHotseatLayout) {
        Toast.makeText(this, isHotseatLayout ? R.string.hotseat_out_of_space : R.string.out_of_space,
                Toast.LENGTH_SHORT).show();
    }

    /** The default theme is the Galaxy S one. */
    static boolean isGalaxySTheme() {
        return "com.s8.launcher.s8".equals(SettingData.getThemePackageName(LauncherAppState.getContext()));
    }

    /** The shortcut stands in the dock at the place of the all-apps button. */
    boolean isAllAppsShortcutRank(ShortcutInfo info) {
        return info.container == -101L
                && mHotseat.getOrderFromScreenId(info.screenId) == Hotseat.getAllAppsButtonRank(this);
    }

    /** The cells a system widget takes: n cells hold 70 n - 30 dp, as Android's widget guidelines count. */
    static int[] getSpanForWidget(Context context, android.appwidget.AppWidgetProviderInfo info) {
        return getSpanForSize(context, info.minWidth, info.minHeight);
    }

    /** The fewest cells a system widget can be resized to. */
    static int[] getMinSpanForWidget(Context context, android.appwidget.AppWidgetProviderInfo info) {
        return getSpanForSize(context, info.minResizeWidth, info.minResizeHeight);
    }

    private static int[] getSpanForSize(Context context, int width, int height) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        float density = context.getResources().getDisplayMetrics().density;
        int spanX = (int) Math.ceil((width / density + 30) / 70);
        int spanY = (int) Math.ceil((height / density + 30) / 70);
        return new int[] {Math.max(1, Math.min(spanX, (int) grid.numColumns)),
                Math.max(1, Math.min(spanY, (int) grid.numRows))};
    }

    /**
     * The desktop page nearest the middle of the screen (the next page while none is) when it has a free place of
     * the span, which goes to cell; else null, and the out-of-space message shows when the page is full.
     */
    private CellLayout findFreeCell(int[] cell, int spanX, int spanY) {
        int page = mWorkspace.getPageNearestToCenterOfScreen();
        CellLayout layout = (CellLayout) mWorkspace.getChildAt(page == -1 ? mWorkspace.getNextPage() : page);
        if (layout == null || mWorkspace.getIdForScreen(layout) < 0) {
            return null;
        }
        if (!layout.findCellForSpan(cell, spanX, spanY)) {
            showOutOfSpaceMessage(false);
            return null;
        }
        return layout;
    }

    /** Stores the app's shortcut at the cell and shows it. */
    void completeAddApplication(Intent intent, long container, long screenId, int cellX, int cellY) {
        ShortcutInfo info = new ShortcutInfo(intent.getComponent(), mIconCache);
        LauncherModel.addItemToDatabase(this, info, container, screenId, cellX, cellY);
        bindItem(info);
    }

    /** Puts the shortcut at the first free cell of the desktop page on screen. */
    public void completeAddShortcut(ShortcutInfo info) {
        int[] cell = new int[2];
        CellLayout layout = findFreeCell(cell, 1, 1);
        if (layout != null) {
            LauncherModel.addItemToDatabase(this, info, -100L, mWorkspace.getIdForScreen(layout), cell[0], cell[1]);
            bindItem(info);
        }
    }

    /**
     * Places one of the app's own widgets at the cell, or at the first free place of its span when the cell is
     * {-1, -1}, and stores it; false when it does not fit or the launcher has no view for that widget.
     */
    boolean addKKWidgetFromDrop(PendingAddKKWidgetInfo info, long container, long screenId, int[] cell, int[] span) {
        CellLayout layout = getCellLayout(container, screenId);
        if (layout == null) {
            return false;
        }
        int[] target = cell;
        if (cell[0] < 0 || cell[1] < 0) {
            target = new int[2];
            if (!layout.findCellForSpan(target, span[0], span[1])) {
                showOutOfSpaceMessage(isHotseatLayout(layout));
                return false;
            }
        }
        LauncherAppWidgetInfo item = new LauncherAppWidgetInfo(info.info.appWidgetId, 5);
        item.spanX = span[0];
        item.spanY = span[1];
        item.minSpanX = info.minSpanX;
        item.minSpanY = info.minSpanY;
        item.container = container;
        item.screenId = screenId;
        item.cellX = target[0];
        item.cellY = target[1];
        bindItem(item);
        ArrayList<ItemInfo> added = new ArrayList<ItemInfo>();
        added.add(item);
        if (findViews(added).isEmpty()) {
            return false;
        }
        LauncherModel.addItemToDatabase(this, item, container, screenId, target[0], target[1]);
        return true;
    }

    /** A folder stored at the cell and shown: 2 a folder, -2 a super folder, -4 the private folder. */
    private FolderIcon addFolder(CellLayout layout, long screenId, int cellX, int cellY, CharSequence title,
                                 int itemType) {
        FolderInfo folder = new FolderInfo();
        folder.itemType = itemType;
        folder.title = title;
        LauncherModel.addItemToDatabase(this, folder, -100L, screenId, cellX, cellY);
        FolderIcon icon = itemType == -2 ? FolderIcon.createSuperFolder(this, layout, folder)
                : itemType == -4 ? FolderIcon.fromPFolderXml(this, layout, folder)
                : FolderIcon.fromXml(R.layout.folder_icon, this, layout, folder);
        mWorkspace.addInScreen(icon, -100L, screenId, cellX, cellY, 1, 1);
        return icon;
    }

    /** Notes the folder's id in the setting of its kind, as ":<id>;". */
    private static String withFolderKey(String key, FolderIcon icon) {
        return key + ":" + icon.getFolderInfo().id + ";";
    }

    /** The tool-box folder of the launcher's own shortcuts, at the first free cell of the page on screen. */
    void addToolboxFolder(ArrayList<ShortcutInfo> shortcuts) {
        int[] cell = new int[2];
        CellLayout layout = findFreeCell(cell, 1, 1);
        if (layout == null) {
            return;
        }
        FolderIcon icon = addFolder(layout, mWorkspace.getIdForScreen(layout), cell[0], cell[1],
                getText(R.string.tool_box_widget_title), 2);
        icon.getFolderInfo().isToolboxfolder = true;
        SettingData.setFolderToolboxKey(this, withFolderKey(SettingData.getFolderToolboxKey(this), icon));
        for (ShortcutInfo shortcut : shortcuts) {
            icon.addItem(shortcut);
        }
    }

    /** The most-used folder, empty: the edit mode fills it. */
    FolderIcon addMostUseFolder(CellLayout layout, long screenId, int cellX, int cellY) {
        FolderIcon icon = addFolder(layout, screenId, cellX, cellY, getText(R.string.editmode_mostuse_folder_title), 2);
        icon.getFolderInfo().isMostusefolder = true;
        SettingData.setFolderMostUseKey(this, withFolderKey(SettingData.getFolderMostUseKey(this), icon));
        return icon;
    }

    /** The game-boost folder of the installed games (the apps that say they are games). */
    FolderIcon addGameFolder(CellLayout layout, long screenId, int cellX, int cellY) {
        FolderIcon icon = addFolder(layout, screenId, cellX, cellY,
                getText(R.string.editmode_gameboost_folder_title), 2);
        icon.getFolderInfo().isGameboostfolder = true;
        SettingData.setFolderGameBoostKey(this, withFolderKey(SettingData.getFolderGameBoostKey(this), icon));
        for (android.content.pm.ResolveInfo app : ChoseAppsActivity.getLaunchableApps(this)) {
            android.content.pm.ApplicationInfo appInfo = app.activityInfo.applicationInfo;
            if (appInfo.category == android.content.pm.ApplicationInfo.CATEGORY_GAME
                    || (appInfo.flags & android.content.pm.ApplicationInfo.FLAG_IS_GAME) != 0) {
                icon.addItem(new ShortcutInfo(ChoseAppsActivity.componentOf(app), mIconCache));
            }
        }
        return icon;
    }

    /** The system's widget picker; the chosen widget goes to the page on screen (REQUEST_PICK_APPWIDGET). */
    void pickWidgetInLowSdk() {
        int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        startActivityForResult(new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_PICK)
                .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId), REQUEST_PICK_APPWIDGET);
    }

    /** The apps' shortcuts to choose from; the chosen app makes its shortcut (REQUEST_PICK_SHORTCUT). */
    void pickActionInLowSdk() {
        startActivityForResult(new Intent(Intent.ACTION_PICK_ACTIVITY)
                .putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT))
                .putExtra(Intent.EXTRA_TITLE, getText(R.string.edit_mode_system_shortcuts)), REQUEST_PICK_SHORTCUT);
    }

    /** The results of the edit mode's pickers and choosers; false for other requests. */
    private boolean onEditModeResult(int requestCode, int resultCode, Intent data) {
        boolean ok = resultCode == RESULT_OK && data != null;
        switch (requestCode) {
            case REQUEST_PICK_APPWIDGET:
                int appWidgetId = data == null ? -1
                        : data.getIntExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                android.appwidget.AppWidgetProviderInfo provider = appWidgetId == -1 ? null
                        : android.appwidget.AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
                if (ok && provider != null && placePendingWidget(provider)) {
                    addAppWidgetImpl(appWidgetId, mPendingAddWidgetInfo);
                } else if (appWidgetId != -1) {
                    mAppWidgetHost.deleteAppWidgetId(appWidgetId);
                }
                return true;
            case REQUEST_PICK_SHORTCUT:
                if (ok) {
                    Utilities.startActivityForResultSafely(this, data, REQUEST_CREATE_SHORTCUT);
                }
                return true;
            case REQUEST_CREATE_SHORTCUT:
                ShortcutInfo shortcut = ok ? mModel.infoFromShortcutIntent(this, data) : null;
                if (shortcut != null) {
                    completeAddShortcut(shortcut);
                }
                return true;
            case REQUEST_APP_FOLDER:
            case REQUEST_SUPER_FOLDER:
            case REQUEST_PRIVATE_FOLDER:
                if (ok) {
                    String apps = data.getStringExtra(ChoseAppsActivity.EXTRA_APPS);
                    if (requestCode == REQUEST_PRIVATE_FOLDER) {
                        SettingData.setCommonPrivateFolderApps(this, apps);
                    }
                    addFolderOfApps(com.s8.launcher.util.AppUtil.getComponentNameList(apps),
                            requestCode == REQUEST_APP_FOLDER ? 2 : requestCode == REQUEST_SUPER_FOLDER ? -2 : -4);
                }
                return true;
            default:
                return false;
        }
    }

    /** Finds the place of the widget on the page on screen and notes it as the pending add; false when full. */
    private boolean placePendingWidget(android.appwidget.AppWidgetProviderInfo provider) {
        int[] span = getSpanForWidget(this, provider);
        int[] cell = new int[2];
        CellLayout layout = findFreeCell(cell, span[0], span[1]);
        if (layout == null) {
            return false;
        }
        mPendingAddInfo.container = -100L;
        mPendingAddInfo.screenId = mWorkspace.getIdForScreen(layout);
        mPendingAddInfo.cellX = cell[0];
        mPendingAddInfo.cellY = cell[1];
        mPendingAddInfo.spanX = span[0];
        mPendingAddInfo.spanY = span[1];
        mPendingAddWidgetInfo = new com.s8.launcher.widget.PendingAddWidgetInfo(this, provider);
        return true;
    }

    /** A folder of the chosen apps at the first free cell of the page on screen. */
    private void addFolderOfApps(ArrayList<ComponentName> apps, int itemType) {
        int[] cell = new int[2];
        CellLayout layout = findFreeCell(cell, 1, 1);
        if (layout == null || apps.isEmpty()) {
            return;
        }
        CharSequence title = getText(itemType == -2 ? R.string.editmode_super_folder_title
                : itemType == -4 ? R.string.editmode_private_folder_title : R.string.folder_hint_text);
        FolderIcon icon = addFolder(layout, mWorkspace.getIdForScreen(layout), cell[0], cell[1], title, itemType);
        for (ComponentName app : apps) {
            icon.addItem(new ShortcutInfo(app, mIconCache));
        }
    }

    /**
     * The desktop's widgets are updated, and those that name an advance view advance (Launcher$39), only while the
     * launcher is started and the user is at the screen.
     */
    void updateRunning() {
        if (mVisible && mUserPresent) {
            mAppWidgetHost.startListening();
        } else {
            mAppWidgetHost.stopListening();
        }
        boolean advancing = mVisible && mUserPresent && !mWidgetsToAdvance.isEmpty();
        if (advancing != mAutoAdvanceRunning) {
            mAutoAdvanceRunning = advancing;
            mHandler.removeMessages(ADVANCE_MSG);
            if (advancing) {
                mHandler.sendEmptyMessageDelayed(ADVANCE_MSG, ADVANCE_INTERVAL);
            }
        }
    }

    /**
     * The screen went off (Launcher$37), or eye protection was asked for (Launcher$109): an open folder closes, and
     * the eye-protection overlay goes when eye protection or its timing is off.
     */
    static void closeFolderAndEyeProtection(Launcher launcher, Context context) {
        launcher.closeFolder();
        if (!SettingData.getEyeProtection(context) || !SettingData.getProtectionTimeing(context)) {
            if (launcher.mManager != null) {
                launcher.mManager.removeView();
            }
            if (launcher.mEyeViewToast != null) {
                launcher.mEyeViewToast.removeView();
            }
        }
    }

    /** The edit mode's colour wallpaper. */
    static class WallpaperChangedBroadcastReceiver {
        /** Keeps the colour as the chosen one and paints the wallpaper in it. */
        static void setKKColorWallpaper(Launcher launcher, int color) {
            SettingData.setDesktopKKColorWallpaper(launcher, color);
            launcher.setDesktopColorWallpaper();
        }
    }

    // app picks
    /** An app opened from one of the launcher's screens: the screen fades out as the app comes in. */
    public static void setAppOpenAnimationIn(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, R.anim.app_open_exit);
        }
    }

    // desktop gestures and the launcher's own shortcuts
    public Workspace getWorkspace() {
        return mWorkspace;
    }

    public AppsCustomizeTabHost getAppsCustomizeTabHost() {
        return mAppsCustomizeTabHost;
    }

    // the settings' own screens
    /** The dock item whose swipe actions the app chooser sets (dock mode: nothing opens it yet). */
    public DockGesturesInfo dockGesturesInfo;

    /**
     * Leaves out of the apps the hidden ones (their package or component in SettingData.getHideAppsPkg) and those of
     * the private folder (SettingData.getCommonPrivateFolderApps), and while guest mode is on those chosen for it
     * (SettingData.getCommonSetHiddenAppsForGuestMode), as the drawer and the app lists of the settings show them.
     */
    public static void hideAndPfolderAppIfNeeds(Context context, ArrayList<AppInfo> apps) {
        String hidden = SettingData.getHideAppsPkg(context);
        String privateFolder = SettingData.getCommonEnablePrivateFolder(context)
                ? SettingData.getCommonPrivateFolderApps(context) : "";
        String guest = SettingData.getCommonEnableGuestMode(context)
                ? SettingData.getCommonSetHiddenAppsForGuestMode(context) : "";
        apps.removeIf(app -> hidden.contains(app.componentName.getPackageName() + ";")
                || hidden.contains(app.componentName.flattenToString() + ";")
                || privateFolder.contains(app.componentName.flattenToString() + ";")
                || guest.contains(app.componentName.flattenToString() + ";"));
    }

    /** A long press on the desktop while it is locked: nothing moves, a toast says why. */
    private boolean isDesktopLocked() {
        if (!SettingData.getDesktopLockDesktop(this)) {
            return false;
        }
        Toast.makeText(this, R.string.desktop_locked, Toast.LENGTH_SHORT).show();
        return true;
    }

    // the notification toolbar
    /** Posts the notification toolbar again when its switch is on, as after a restart of the device. */
    private void showNotificationToolbar() {
        if (SettingData.getCommonEnableNotificationToolbar(this)) {
            startService(LauncherService.toolbarIntent(this, 100));
        }
    }

    // the settings hub
    /** The desktop's icon scale that its icons were bound with; -1 until the first resume. */
    private float mBoundIconScale = -1;

    /** The overview's launcher-settings button opens LauncherSetting once its press animation ran. */
    private void setupLauncherSettingButton(View.OnTouchListener pressAnimation) {
        View button = findViewById(R.id.kk_settings_button);
        button.setOnTouchListener(pressAnimation);
        button.setOnClickListener(v -> mHandler.postDelayed(this::startLauncherSetting, SCALE_ANIMATION_DELAYED));
    }

    void startLauncherSetting() {
        showWorkspace(false);
        startActivity(new Intent(this, LauncherSetting.class));
    }

    /**
     * What the settings changed while the home screen was away: the notification bar hides or shows, and a new
     * desktop icon size loads the desktop again with icons of that size.
     */
    private void applyHubSettings() {
        // a hidden bar, or the status-bar clone standing in its place, makes the home screen full screen
        if (SettingData.getDesktopHideNotificationBar(this) || SettingData.getDesktopTransparentStatusBarClone(this)) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        float scale = SettingData.getDesktopIconScale(this);
        if (mBoundIconScale >= 0 && scale != mBoundIconScale) {
            mModel.resetLoadedState(false);
            mOnResumeNeedsLoad = true;
        }
        mBoundIconScale = scale;
    }
    /** The request for the call log and the messages that the unread badges count. */
    static final int REQUEST_UNREAD_PERMISSIONS = 12;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_UNREAD_PERMISSIONS) {
            firstIsUnreadNotification(true);
        }
    }

    // the T9 app search
    /** The T9 panel over the home screen, made when it first shows. */
    TNineAppSearch mTNineAppSearch;

    /** Shows the T9 app search over the desktop, with the drawer, the overview and any folder closed. */
    public void showT9Search() {
        closeFolder();
        showWorkspace(false);
        if (mTNineAppSearch == null) {
            mTNineAppSearch = (TNineAppSearch) getLayoutInflater().inflate(R.layout.tnine_app_search, mDragLayer,
                    false);
            mDragLayer.addView(mTNineAppSearch);
        }
        mTNineAppSearch.setVisibility(View.VISIBLE);
    }

    void hideT9Search() {
        if (mTNineAppSearch != null) {
            mTNineAppSearch.setVisibility(View.GONE);
        }
    }

    boolean isT9SearchVisible() {
        return mTNineAppSearch != null && mTNineAppSearch.getVisibility() == View.VISIBLE;
    }

    // the edit-info screen
    /** The options of a desktop, dock or drawer app icon over it: Edit opens the edit-info screen for its item. */
    private void showIconOptions(View icon) {
        Object tag = icon.getTag();
        boolean onDesktop = tag instanceof ShortcutInfo && (((ItemInfo) tag).container == -100L
                || ((ItemInfo) tag).container == -101L);
        if (onDesktop || tag instanceof AppInfo) {
            mShortcutsLayer.showOptions(icon, v -> startEditInfo((ItemInfo) tag));
        }
    }

    /** The edit-info screen for a desktop or dock item (by its row) or a drawer app (by its component). */
    void startEditInfo(ItemInfo item) {
        if (item instanceof AppInfo) {
            AppInfo app = (AppInfo) item;
            EditInfoActivity.startActivity(this, app.id, app.title == null ? "" : app.title.toString(),
                    app.iconBitmap, app.componentName, false);
        } else {
            ShortcutInfo info = (ShortcutInfo) item;
            EditInfoActivity.startActivity(this, info.id, info.title == null ? "" : info.title.toString(),
                    info.getIcon(mIconCache),
                    info.itemType == 0 ? info.intent.getComponent() : null, true);
        }
    }

    /**
     * The drawer's icon of the app takes the edited one, kept in ChangeIconPreference (a reset drops it); an edit
     * started in the drawer gives it the title too.
     */
    private void refreshDrawerIcon(ComponentName component, Intent intent, boolean withTitle) {
        boolean reset = intent.getBooleanExtra("isReset", false);
        android.graphics.Bitmap icon = intent.getParcelableExtra("icon_bitmap");
        if (!reset && icon == null) {
            return;
        }
        com.s8.launcher.desktop.ChangeIconPreference.getInstance(this).setIcon(component.getPackageName(),
                component.getClassName(), reset ? null : icon);
        mIconCache.removePackage(component.getPackageName());
        icon = mIconCache.getIcon(AppInfo.makeLaunchIntent(component),
                com.s8.launcher.compat.UserHandleCompat.myUserHandle());
        mAppsCustomizeContent.updateAppIconAndTitle(component, icon,
                withTitle ? intent.getStringExtra("icon_title") : null);
    }

    // the home screen's desktop search bar, status-bar clone, unread badges, eye protection and
    // widget auto-advance
    /** The message of mHandler (Launcher$39) that advances the widgets. */
    static final int ADVANCE_MSG = 1;
    /** How often the widgets that name an advance view advance. */
    private static final int ADVANCE_INTERVAL = 20000;
    /** How long an app takes to open from the desktop: the circle that grows from its icon. */
    private static final int APP_START_DURATION = 200;
    /** Has Launcher$109 show the eye-protection overlay when the setting is on. */
    static final String ACTION_EYE_PROTECTION = "com.s8.launcher.ACTION_EYE_PROTECTION";
    /** What NotificationAccessibilityService tells of the apps' notifications. */
    static final String ACTION_CHANGE_NOTIFICATION = "com.s8.launcher.accessibility.CHANGE_NOTIFICATION";
    /** The widgets that name an advance view, with their providers' info. */
    final HashMap<View, android.appwidget.AppWidgetProviderInfo> mWidgetsToAdvance = new HashMap<>();
    private boolean mAutoAdvanceRunning;
    /** An app is opening from the desktop: a second tap meanwhile opens nothing (Launcher$43 or a resume ends it). */
    private static boolean isStartingApp;
    /** The status-bar clone: its notification icons, its signal bars and their drawable (Launcher$100). */
    ViewGroup statusBarLeft;
    android.widget.ImageView statusBarPhoneImage;
    int phoneLevel = R.drawable.stat_sys_signal_0;
    private View mStatusBarClone;
    private android.telephony.PhoneStateListener mSignalListener;
    /** The apps whose notification icons the clone shows, in the icons' order. */
    private final ArrayList<String> mNotificationPackages = new ArrayList<>();
    /** Each app's notifications since the user last opened it: its badge. */
    private final HashMap<String, Integer> mNotificationCounts = new HashMap<>();
    private final android.content.BroadcastReceiver mNotificationReceiver = new NotificationChangeReceiver();
    /** The desktop search bar, and its time (backgrounds 3 and 4, Launcher$108). */
    private View mSearchBar;
    private android.widget.TextView mSearchTime;
    private final android.content.BroadcastReceiver mTimeTickReceiver = new Launcher$108(this);
    /** The eye-protection overlay: a window of its own, or a toast window on MIUI 8 (Launcher$109). */
    com.s8.launcher.setting.ColorViewManager mManager;
    com.s8.launcher.setting.ColorViewToast mEyeViewToast;
    private final android.content.BroadcastReceiver mEyeProtectionReceiver = new Launcher$109(this);

    private void setupHomeScreenParts() {
        registerReceiver(mTimeTickReceiver, new android.content.IntentFilter(Intent.ACTION_TIME_TICK));
        registerReceiver(mNotificationReceiver, new android.content.IntentFilter(ACTION_CHANGE_NOTIFICATION));
        registerReceiver(mEyeProtectionReceiver, new android.content.IntentFilter(ACTION_EYE_PROTECTION));
        sendBroadcast(new Intent(ACTION_EYE_PROTECTION).setPackage(getPackageName()));
    }

    private void destroyHomeScreenParts() {
        unregisterReceiver(mTimeTickReceiver);
        unregisterReceiver(mNotificationReceiver);
        unregisterReceiver(mEyeProtectionReceiver);
        mHandler.removeMessages(ADVANCE_MSG);
        if (mStatusBarClone != null) {
            hideStatusBarClone();
        }
    }

    /** What the settings say when the home screen comes back: the status-bar clone and the search bar. */
    private void applyHomeScreenParts() {
        // back on the home screen, apps open again
        isStartingApp = false;
        boolean clone = SettingData.getDesktopTransparentStatusBarClone(this);
        if (clone && mStatusBarClone == null) {
            showStatusBarClone();
        } else if (!clone && mStatusBarClone != null) {
            hideStatusBarClone();
        }
        resetSearcherBarAndResetWorkspace();
        startUnreadBadges();
    }

    /** The status-bar clone over the desktop: the notification icons on the left, the signal bars on the right. */
    private void showStatusBarClone() {
        mStatusBarClone = getLayoutInflater().inflate(R.layout.status_bar_clone, mDragLayer, false);
        statusBarLeft = (ViewGroup) mStatusBarClone.findViewById(R.id.status_bar_left);
        statusBarPhoneImage = (android.widget.ImageView) mStatusBarClone.findViewById(R.id.status_bar_phone);
        statusBarPhoneImage.setImageResource(phoneLevel);
        mDragLayer.addView(mStatusBarClone, mDragLayer.indexOfChild(mWorkspace) + 1);
        mSignalListener = new Launcher$100(this);
        telephony().listen(mSignalListener, android.telephony.PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    private void hideStatusBarClone() {
        telephony().listen(mSignalListener, android.telephony.PhoneStateListener.LISTEN_NONE);
        mDragLayer.removeView(mStatusBarClone);
        mStatusBarClone = null;
        statusBarLeft = null;
        statusBarPhoneImage = null;
        mNotificationPackages.clear();
    }

    private android.telephony.TelephonyManager telephony() {
        return (android.telephony.TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    }

    /** A notification's icon joins the clone's icons (Launcher$39, message 3001). */
    void addNotificationCloneBitmap(android.graphics.Bitmap bitmap) {
        if (statusBarLeft != null) {
            android.widget.ImageView icon = new android.widget.ImageView(this);
            icon.setImageBitmap(bitmap);
            int size = getResources().getDimensionPixelSize(R.dimen.status_bar_clone_icon_size);
            statusBarLeft.addView(icon, new android.widget.LinearLayout.LayoutParams(size, size));
        }
    }

    /**
     * What NotificationAccessibilityService tells: an app posted a notification, which its badge counts (with unread
     * badges on) and whose icon the clone shows, or the user opened the app, and both go (Launcher$39).
     */
    final class NotificationChangeReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String packageName = intent.getStringExtra("extra_notification_package");
            int index = mNotificationPackages.indexOf(packageName);
            if (intent.getBooleanExtra("extra_notification_icon_clean", false)) {
                if (mNotificationCounts.remove(packageName) != null) {
                    mHandler.obtainMessage(2020, packageName).sendToTarget();
                }
                if (index >= 0) {
                    mNotificationPackages.remove(index);
                    mHandler.obtainMessage(3001, index, 0).sendToTarget();
                }
                return;
            }
            if (SettingData.getDesktopShowNotification(context)) {
                Integer count = mNotificationCounts.get(packageName);
                mNotificationCounts.put(packageName, count == null ? 1 : count + 1);
                mHandler.obtainMessage(2019, mNotificationCounts.get(packageName), 0, packageName).sendToTarget();
            }
            android.graphics.Bitmap icon = statusBarLeft != null && index < 0 ? notificationIcon(packageName, intent) : null;
            if (icon != null) {
                mNotificationPackages.add(packageName);
                mHandler.obtainMessage(3001, -1, 0, icon).sendToTarget();
            }
        }
    }

    /** The notification's small icon from its app, else its large picture. */
    private android.graphics.Bitmap notificationIcon(String packageName, Intent intent) {
        try {
            return Utilities.createIconBitmap(getPackageManager().getResourcesForApplication(packageName)
                    .getDrawable(intent.getIntExtra("extra_notification_icon_id", 0), null), this);
        } catch (android.content.pm.PackageManager.NameNotFoundException | android.content.res.Resources.NotFoundException e) {
            Bundle extras = intent.getBundleExtra("extra_notification");
            return extras == null ? null : (android.graphics.Bitmap) extras.getParcelable("extra_notification_large_bitmap");
        }
    }

    /** With unread badges on, the counts of the phone and messages apps show on their icons and follow changes. */
    private void startUnreadBadges() {
        // the apps chosen so far lose their badges; the ones chosen now get theirs anew
        for (String app : new String[] {phone_icon_name, phone_icon_name_default, sms_icon_name, sms_icon_name_default}) {
            setMmsOrPhoneOrGmailNum(app, 0);
        }
        if (!SettingData.getDesktopShowNotification(this)) {
            phone_icon_name = phone_icon_name_default = sms_icon_name = sms_icon_name_default = "";
        } else {
            registerBadgeListener();
            // Launcher$4 reads the chosen apps and shows their counts
            sendBroadcast(new Intent("com.s8.launcher.ACTION_UPDATE_UNREAD").setPackage(getPackageName()));
        }
    }

    /** Shows or removes the desktop search bar as the setting says, and lays the desktop out below the bars. */
    void resetSearcherBarAndResetWorkspace() {
        boolean show = SettingData.getShowSearchBar(this);
        if (show && mSearchBar == null) {
            mSearchBar = getLayoutInflater().inflate(R.layout.desktop_search_bar, mDragLayer, false);
            mSearchTime = (android.widget.TextView) mSearchBar.findViewById(R.id.desktop_search_time);
            mSearchBar.setOnClickListener(v -> com.s8.widget.search.SearchWidget.startSearch(this));
            mSearchBar.setOnLongClickListener(this::showRemoveSearchBarDialog);
            mDragLayer.addView(mSearchBar, mDragLayer.indexOfChild(mWorkspace) + 1);
        } else if (!show && mSearchBar != null) {
            mDragLayer.removeView(mSearchBar);
            mSearchBar = null;
            mSearchTime = null;
        }
        int top = mStatusBarClone == null ? 0 : getResources().getDimensionPixelSize(R.dimen.status_bar_clone_height);
        if (mSearchBar != null) {
            ((ViewGroup.MarginLayoutParams) mSearchBar.getLayoutParams()).topMargin = top;
            drawSearchBar();
            top += getResources().getDimensionPixelSize(R.dimen.desktop_search_bar_height);
        }
        ViewGroup.MarginLayoutParams workspaceParams = (ViewGroup.MarginLayoutParams) mWorkspace.getLayoutParams();
        if (workspaceParams.topMargin != top) {
            workspaceParams.topMargin = top;
            mWorkspace.requestLayout();
        }
    }

    /**
     * The bar as SearchStyleActivity previews the chosen style: its shape (0 rectangle, 1 round, 2 box, 5 none) in its
     * colour behind the logo, or for 3 (flat) and 4 (round) the block with the logo beside the time.
     */
    private void drawSearchBar() {
        int shape = SettingData.getSearchBarBg(this);
        int color = SettingData.getSearchBarColor(this);
        int logo = SettingData.getSearchBarLogo(this);
        boolean withTime = shape == 3 || shape == 4;
        com.s8.launcher.setting.SearchDrawable background = new com.s8.launcher.setting.SearchDrawable(this, shape,
                color, logo);
        if (shape == 4 && logo >= 2 && logo <= 5) {
            // the round block keeps its width: the wide logos are scaled to fit it
            background.setScaleLogo(logo);
        }
        View block = mSearchBar.findViewById(R.id.desktop_search_g);
        block.getLayoutParams().width = Utilities.pxFromDp(shape == 3 && logo >= 2 && logo <= 5 ? 100 : 80,
                getResources().getDisplayMetrics());
        block.requestLayout();
        block.setBackground(withTime ? background : null);
        block.setVisibility(withTime ? View.VISIBLE : View.GONE);
        mSearchBar.setBackground(withTime ? null : background);
        android.content.res.TypedArray logos = getResources().obtainTypedArray(R.array.pref_search_logo);
        int logoId = logo == 6 ? R.drawable.search_logo_small : logos.getResourceId(Math.min(logo, logos.length() - 1), 0);
        logos.recycle();
        android.graphics.drawable.Drawable logoDrawable = getDrawable(logoId).mutate();
        if (shape == 5 && logo != 0 && logo != 2 && logo != 4) {
            logoDrawable.setTint(color);
        }
        android.widget.ImageView logoView = (android.widget.ImageView) mSearchBar.findViewById(R.id.desktop_search_logo);
        logoView.setImageDrawable(logoDrawable);
        logoView.setVisibility(withTime ? View.GONE : View.VISIBLE);
        mSearchTime.setVisibility(withTime ? View.VISIBLE : View.GONE);
        updateSearchTime();
    }

    /** The time and the date on the search bar of backgrounds 3 and 4, anew each minute (Launcher$108). */
    void updateSearchTime() {
        if (mSearchTime != null) {
            long now = System.currentTimeMillis();
            mSearchTime.setText(android.text.format.DateFormat.getTimeFormat(this).format(new java.util.Date(now))
                    + "  " + android.text.format.DateUtils.formatDateTime(this, now,
                    android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY
                            | android.text.format.DateUtils.FORMAT_ABBREV_ALL));
        }
    }

    /** A long press on the search bar offers to remove it (Launcher$32) or to keep it (Launcher$33). */
    private boolean showRemoveSearchBarDialog(View v) {
        com.s8.launcher.dialog.MaterialDialog dialog = new com.s8.launcher.dialog.MaterialDialog(this);
        dialog.setTitle(R.string.desktop_search_remove_title).setMessage(R.string.desktop_search_remove_message);
        dialog.setPositiveButton(R.string.desktop_search_remove, new Launcher$32(this, dialog))
                .setNegativeButton(android.R.string.cancel, new Launcher$33(this, dialog)).show();
        return true;
    }

    /** The tool-box's eye-protection shortcut turns it on or off. */
    public void toggleEyeProtection() {
        SettingData.setEyeProtection(this, !SettingData.getEyeProtection(this));
        sendBroadcast(new Intent(ACTION_EYE_PROTECTION).setPackage(getPackageName()));
    }

    /** A widget whose provider names an advance view advances with the others. */
    void addWidgetToAutoAdvanceIfNeeded(View hostView, android.appwidget.AppWidgetProviderInfo info) {
        if (info != null && info.autoAdvanceViewId != View.NO_ID) {
            mWidgetsToAdvance.put(hostView, info);
            updateRunning();
        }
    }

    /** The next round of advances, once the widgets advanced (Launcher$39). */
    static void scheduleNextAdvance(Launcher launcher) {
        if (launcher.mAutoAdvanceRunning) {
            launcher.mHandler.sendEmptyMessageDelayed(ADVANCE_MSG, ADVANCE_INTERVAL);
        }
    }

    /** The app has opened: the desktop opens apps again. */
    static boolean clearStartingApp() {
        isStartingApp = false;
        return false;
    }
}
