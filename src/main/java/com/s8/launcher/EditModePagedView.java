/*
 * Runs the edit-mode panel of the launcher as a horizontally paged view that shows one of four
 * item sets (tool entries, apps, widgets or wallpapers) and lets the user add them to the
 * workspace by click, long-press drag or short press. Data reaches the screen in two stages:
 * updatePageCounts turns list sizes into page counts, syncPages builds that many empty page
 * layouts, and syncPageItems fills one page at a time. Widget previews are produced by
 * AppsCustomizeAsyncTask jobs tracked in mRunningTasks, written into mBitmapCache and applied by
 * onSyncWidgetPageItems, while page moves reprioritise or cancel those jobs. setup must run before
 * the view is measured or clicked, because nearly every path goes through mLauncher and
 * mDragController. Some widget clicks only remember a pending widget and start another screen, and
 * the selectWidget receiver places that widget when the matching broadcast arrives.
 */
package com.s8.launcher;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;
import com.galaxys9.launcher.R;
import com.s8.ad.PrimeFeatures;
import com.s8.http.EventLogger;
import com.s8.launcher.data.DrawerSortByFavoriteManager;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.AppUtil;
import com.s8.launcher.util.GestureActionUtil;
import com.s8.launcher.util.Slog;
import com.s8.launcher.widget.PendingAddShortcutInfo;
import com.s8.launcher.widget.PendingAddWidgetInfo;
import com.s8.wallpaper.TransparentWpaperService;
import com.s8.wallpaper.WallpaperInfo;
import com.s8.wallpaper.WallpaperProvider;
import com.s8.widget.clock.ClockSettingActivity;
import com.s8.widget.freestyle.FreeStyleSelectStyleActivity;
import com.s8.widget.rahmen.RahmenConstants;
import com.s8.widget.rahmen.SelectRahmenActivity;
import com.s8.widget.search.SearchWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Paged edit-mode panel that is also the drag source for its items and the listener for clicks,
 * keys, icon presses and widget short presses. Its pages are stored in reverse child order (see
 * indexToPage), so every page-index lookup must go through getPageAt rather than getChildAt.
 */
public class EditModePagedView extends PagedViewWithDraggableItems
        implements
            View.OnClickListener,
            View.OnKeyListener,
            DragSource,
            PagedViewIcon.PressedCallback,
            PagedViewWidget.ShortPressListener {
    /** The different content types that this paged view can show. */
    public static class ContentType {

        /**
         * Selector values for mContentType; each one picks the page count, the page layout class
         * and the fill routine in syncPages, syncPageItems and getCurrentPageDescription, and any
         * other value makes syncPages throw.
         */
        public static final int TOOL = 0;
        public static final int APP = 1;
        public static final int WIDGET = 2;
        public static final int WALLPAPER = 3;

    }

    /**
     * Current content set; the constructor sets it and setContentType changes it. onMeasure reads
     * it only on the first data-ready pass to choose the cell grid, so a later type change keeps
     * the grid picked at that time.
     */
    int mContentType = ContentType.TOOL;

    /**
     * Saved item position used by onMeasure to choose the starting page; -1 means none and maps to
     * page 0, and onPageEndMoving resets it to -1 after every page move.
     */
    private int mSaveInstanceStateItemIndex = -1;

    // The set of runnables that we post to handle widget inflation
    private Runnable mInflateWidgetRunnable = null;
    /**
     * Both runnables are posted by onShortPress for a widget with no configure screen and are
     * removed again by cleanupWidgetPreloading if the press does not end in an added widget.
     */
    private Runnable mBindWidgetRunnable = null;

    /**
     * Preload stage for a short-pressed widget: -1 idle, 0 bind runnable posted, 1 widget id
     * bound, 2 host view inflated and attached to the drag layer. cleanupWidgetPreloading chooses
     * what to undo from this value.
     */
    int mWidgetCleanupState = -1;
    /**
     * Widget id allocated by the bind runnable, or -1 when none; cleanupWidgetPreloading deletes
     * it from the widget host when a preload is abandoned at stage 1 or 2.
     */
    int mWidgetLoadingId = -1;
    /**
     * Widget info picked up by the last short press; beginDraggingWidget refuses to drag a
     * provider widget while this is null, so a drag needs a short press first.
     */
    PendingAddWidgetInfo mCreateWidgetInfo = null;
    /**
     * True from the start of a widget drag until onDropCompleted; while set, cleanUpShortPress
     * leaves the preloaded widget alone so the drop can still use it.
     */
    private boolean mDraggingWidget = false;

    Launcher mLauncher;
    private DragController mDragController;
    /**
     * Off-screen layout that is only padded and measured in onMeasure; it is never added as a
     * page.
     */
    PagedViewCellLayout mWidgetSpacingLayout;

    /**
     * Preference keys for the one-time intro dialogs; onClick reads the same text as a literal and
     * writes through these fields, so the literal and the field value must stay equal.
     */
    private final String KEY_EVER_INTRO_GAMEBOOST_FOLDER = "KEY_EVER_INTRO_GAMEBOOST_FOLDER";
    private final String KEY_EVER_INTRO_SUPER_FOLDER = "KEY_EVER_INTRO_SUPER_FOLDER";


    /**
     * Spacing between widget cells in pixels; both gaps take the device profile edge margin, and
     * syncPageItems subtracts them when it sizes each cell.
     */
    private int mWidgetHeightGap;
    private int mWidgetWidthGap;
    /**
     * Widget grid of 2 x 2, so every widget page holds four items.
     */
    private int mWidgetCountX;
    private int mWidgetCountY;
    /**
     * Wallpaper grid of 3 x 1 with a 5 px gap; syncWallpaperPageItems uses this gap for both
     * columns and rows.
     */
    private int mWallpaperWidthGap;
    private int mWallpaperCountX;
    private int mWallpaperCountY;
    /**
     * Page counts per content set, worked out by updatePageCounts and read by syncPages and
     * getCurrentPageDescription.
     */
    private int mNumToolsPages;
    private int mNumAppsPages;
    private int mNumWidgetPages;
    private int mNumWallpaperPages;

    /**
     * View size minus padding, set on the first data-ready onMeasure pass; pages are measured
     * against it and widget and wallpaper cells are sized from it.
     */
    private int mContentWidth, mContentHeight;

    private final LayoutInflater mLayoutInflater;
    private final PackageManager mPackageManager;
    /**
     * Tool entries are built once in the constructor; apps come from setApps; widgets and
     * wallpapers are built in the constructor from host and provider lists plus fixed entries.
     */
    ArrayList<AppInfo> mTools;
    ArrayList<AppInfo> mApps;
    ArrayList<Object> mWidgets;
    ArrayList<Object> mWallpapers;
    /**
     * Widget remembered by onClick when placing it needs another screen first; selectWidget places
     * it when one of the registered broadcasts arrives; closing the edit mode forgets it.
     */
    PendingAddKKWidgetInfo mPendingAddKKWidgetInfo;

    /**
     * Work held back while mInTransition is true: finished preview pages waiting to be applied and
     * layout callbacks waiting to start preview loading. cancelAllTasks empties both lists.
     */
    ArrayList<AsyncTaskPageData> mDeferredSyncWidgetPageItems = new ArrayList<AsyncTaskPageData>();
    ArrayList<Runnable> mDeferredPrepareLoadWidgetPreviewsTasks = new ArrayList<Runnable>();

    /**
     * Created lazily on the first data-ready onMeasure pass, so preview loading and widget drags
     * need the view to have been measured with data.
     */
    WidgetPreviewLoader mWidgetPreviewLoader;
    /**
     * Previews keyed by appWidgetId, so a widget preview is generated only once and is reused
     * whenever its page is rebuilt.
     */
    HashMap<Integer, Bitmap> mBitmapCache = new HashMap<Integer, Bitmap>();

    /**
     * Icon whose pressed look iconPressed must reset when another icon is pressed.
     */
    private PagedViewIcon mPressedIcon;
    private Rect mTmpRect = new Rect();

    /**
     * Reused canvas for drawing shortcut icons into drag bitmaps in beginDraggingWidget; its
     * bitmap is detached again after each use.
     */
    private Canvas mCanvas;
    protected IconCache mIconCache;
    /**
     * Preview tasks still running, in start order; tasks are removed when they finish, when they
     * are cancelled as out of range, or by cancelAllTasks.
     */
    ArrayList<AppsCustomizeAsyncTask> mRunningTasks;

    /**
     * While true, finished previews and new preview loads are queued in the deferred lists rather
     * than applied or started.
     */
    boolean mInTransition;

    /**
     * Builds the fixed tool, widget and wallpaper lists and the grid settings; page counts and
     * pages themselves wait for onMeasure, because the content size and mLauncher are not known
     * yet.
     */
    public EditModePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mLayoutInflater = LayoutInflater.from(context);
        mPackageManager = context.getPackageManager();
        mIconCache = LauncherAppState.getInstance().getIconCache();
        mCanvas = new Canvas();
        mRunningTasks = new ArrayList<AppsCustomizeAsyncTask>();

        mTools = new ArrayList<AppInfo>();
        mApps = new ArrayList<AppInfo>();

        // The tool entries exist only when the all-apps drawer is enabled; otherwise mTools stays
        // empty and the tool content set has zero pages.
        if(!AppsCustomizePagedView.DISABLE_ALL_APPS){
            AppInfo appFolder = new AppInfo();
            appFolder.title = getResources().getString(R.string.pref_folder_title);
            appFolder.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_folder_preview);
            // specialTag is what onClick switches on: 256 here opens the app chooser with request
            // code 35, and each following entry has its own branch there. The order of these
            // additions is the order of the tool grid.
            appFolder.specialTag = 256;
            mTools.add(appFolder);

            AppInfo toolbox = new AppInfo();
            toolbox.title = getResources().getString(R.string.tool_box_widget_title);
            toolbox.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_tool_box_preview);
            toolbox.specialTag = 261;
            mTools.add(toolbox);

            AppInfo mostUse = new AppInfo();
            mostUse.title = getResources().getString(R.string.editmode_mostuse_folder_title);
            mostUse.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_most_use_folder_preview);
            mostUse.specialTag = 259;
            mTools.add(mostUse);

            AppInfo gameBoost = new AppInfo();
            gameBoost.title = getResources().getString(R.string.editmode_gameboost_folder_title);
            gameBoost.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_game_boost_folder_preview);
            gameBoost.specialTag = 260;
            mTools.add(gameBoost);

            AppInfo folder = new AppInfo();
            folder.title = getResources().getString(R.string.editmode_super_folder_title);
            folder.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_super_folder_preview);
            folder.specialTag = 257;
            mTools.add(folder);

            AppInfo privateFolder = new AppInfo();
            privateFolder.title = getResources().getString(R.string.editmode_private_folder_title);
            privateFolder.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_private_folder_preview);
            privateFolder.specialTag = 258;
            mTools.add(privateFolder);

        }

        // Widget list starts with the host-supplied entries and gets six fixed
        // LauncherAppWidgetInfo entries; the numbers passed to their constructors line up with the
        // appWidgetId cases that onClick and createCustomWidget switch on, and the spans set here
        // become the drop spans.
        mWidgets = new ArrayList<Object>(LauncherKKWidgetHost.getKKWidgetInfo());
        LauncherAppWidgetInfo frame = new LauncherAppWidgetInfo(8087, 5);
        frame.spanX = 4;
        frame.spanY = 3;
        frame.minSpanX = LauncherKKWidgetHost.MINSPAN_WIDGET.x;
        frame.minSpanY = LauncherKKWidgetHost.MINSPAN_WIDGET.y;
        mWidgets.add(frame);

        LauncherAppWidgetInfo kksw = new LauncherAppWidgetInfo(8089, 5);
        kksw.spanX = 4;
        kksw.spanY = 1;
        kksw.minSpanX = LauncherKKWidgetHost.MINSPAN_SWITCH_WIDGET.x;
        kksw.minSpanY = LauncherKKWidgetHost.MINSPAN_SWITCH_WIDGET.y;
        mWidgets.add(kksw);

        LauncherAppWidgetInfo fs = new LauncherAppWidgetInfo(8091, 5);
        fs.spanX = 4;
        fs.spanY = 4;
        fs.minSpanX = LauncherKKWidgetHost.MINSPAN_WIDGET.x;
        fs.minSpanY = LauncherKKWidgetHost.MINSPAN_WIDGET.y;
        mWidgets.add(fs);

        LauncherAppWidgetInfo ancc = new LauncherAppWidgetInfo(8090, 5);
        ancc.spanX = 2;
        ancc.spanY = 2;
        ancc.minSpanX = LauncherKKWidgetHost.MINSPAN_WIDGET.x;
        ancc.minSpanY = LauncherKKWidgetHost.MINSPAN_WIDGET.y;
        mWidgets.add(ancc);

        LauncherAppWidgetInfo boost = new LauncherAppWidgetInfo(8092, 5);
        boost.spanX = 1;
        boost.spanY = 1;
        boost.minSpanX = LauncherKKWidgetHost.MINSPAN_WIDGET.x;
        boost.minSpanY = LauncherKKWidgetHost.MINSPAN_WIDGET.y;
        mWidgets.add(boost);

        LauncherAppWidgetInfo dcc = new LauncherAppWidgetInfo(8093, 5);
        dcc.spanX = 4;
        dcc.spanY = 1;
        dcc.minSpanX = LauncherKKWidgetHost.MINSPAN_DIGITAL_CLOCK_WIDGET.x;
        dcc.minSpanY = LauncherKKWidgetHost.MINSPAN_DIGITAL_CLOCK_WIDGET.y;
        mWidgets.add(dcc);

        // Inserting at index 0 in reverse order leaves the list starting with -1000, -1001, -1002,
        // so these entries fill the top of the first widget page; syncPageItems gives them no
        // long-click or touch listener, so they can only be clicked.
        mWidgets.add(0, LauncherKKWidgetHost.getFackAction(-1002));
        mWidgets.add(0, LauncherKKWidgetHost.getFackAction(-1001));
        mWidgets.add(0, LauncherKKWidgetHost.getFackAction(-1000));

        // Wallpaper entries come from the provider list; 3 columns by 1 row means three per page,
        // for example 7 wallpapers need ceil(7 / 3) = 3 pages.
        mWallpapers = new ArrayList<Object>(WallpaperProvider.getWallpapers());
        mWallpaperWidthGap = 5;
        mWallpaperCountX = 3;
        mWallpaperCountY = 1;

        // Edge margin doubles as the widget cell gap, the same margin onFinishInflate uses for the
        // view padding.
        mWidgetHeightGap = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().edgeMarginPx;
        mWidgetWidthGap = mWidgetHeightGap;
        mWidgetCountX = 2;
        mWidgetCountY = 2;

        mWidgetSpacingLayout = new PagedViewCellLayout(getContext());

        // Adjacent pages are not faded in while scrolling.
        mFadeInAdjacentScreens = false;
        // Styles 2, 3 and 4 set the tool set explicitly, falling back to widgets when the all-apps
        // drawer is disabled; for every other style the default tool set stays in place.
        int editmodeStyle = SettingData.getDesktopEditmodeStyle(context);
        if (editmodeStyle != 2 && editmodeStyle != 4 && editmodeStyle != 3) {
            // The theme check is made, but its result does not change the content type
            Launcher.isGalaxySTheme();
        } else {
            mContentType = ContentType.TOOL;
            if (AppsCustomizePagedView.DISABLE_ALL_APPS)
                mContentType = ContentType.WIDGET;
        }

        // Enable accessibility for the edit mode view
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            // Raised from AUTO to YES on Jelly Bean and later so that page descriptions from
            // getCurrentPageDescription are spoken.
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    /**
     * Generates the previews of the widgets of a page, on the task's thread if a task is given.
     */
    private void loadWidgetPreviewsInBackground(AppsCustomizeAsyncTask task, AsyncTaskPageData data) {
        // Runs on the task's worker thread, or on the caller's thread when task is null (the
        // immediate path in syncPageItems). The priority is set again before every item because
        // snapToPage and onSyncWidgetPageItems can change task.threadPriority while the loop runs.
        if (task != null) {
            Process.setThreadPriority(task.threadPriority);
        }
        ArrayList<Object> items = data.items;
        ArrayList<Bitmap> images = data.generatedImages;
        int count = items.size();
        for (int i = 0; i < count; ++i) {
            if (task != null) {
                // Cancellation is checked between items, so a cancelled task returns with
                // generatedImages only partly filled; its finish callback then skips it.
                if (task.isCancelled()) {
                    return;
                }
                Process.setThreadPriority(task.threadPriority);
            }
            // Every item on the page is cast to LauncherAppWidgetInfo, so the page list must hold
            // only that type or a ClassCastException ends the load.
            LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) items.get(i);
            Bitmap preview;
            synchronized (mBitmapCache) {
                preview = mBitmapCache.get(info.appWidgetId);
            }
            // Cache miss: a preview is rendered from the widget's preview image within the maximum
            // width for a four-span widget and stored under its appWidgetId.
            if (preview == null) {
                WidgetPreviewLoader previewLoader = mWidgetPreviewLoader;
                PackageManager packageManager = mLauncher.getPackageManager();
                String packageName = mLauncher.getPackageName();
                int previewImage = LauncherKKWidgetHost.getPreviewImage(info);
                int maxWidth = previewLoader.maxWidthForWidgetPreview(4);
                previewLoader.maxHeightForWidgetPreview();
                preview = WidgetPreviewLoader.generateKKWidgetPreview(packageManager, packageName,
                        previewImage, maxWidth, null, new int[]{4, 4});
                synchronized (mBitmapCache) {
                    mBitmapCache.put(info.appWidgetId, preview);
                }
            }
            // One image is added per item in item order, so generatedImages index i belongs to
            // items index i, which onSyncWidgetPageItems relies on.
            images.add(preview);
        }
    }

    /**
     * Applies the generated previews to the widgets of the page.
     */
    private void onSyncWidgetPageItems(AsyncTaskPageData data) {
        // During a transition the whole page result is queued untouched; its cleanup is skipped
        // too, because the finally block below is never reached on this path.
        if (mInTransition) {
            mDeferredSyncWidgetPageItems.add(data);
            return;
        }
        try {
            // data.page is a page index, so getPageAt maps it to the reversed child position; a
            // page that is no longer a grid layout (for example after a content type change) is
            // skipped.
            View page = getPageAt(data.page);
            if (page instanceof PagedViewGridLayout) {
                PagedViewGridLayout layout = (PagedViewGridLayout) page;
                int count = data.items.size();
                Resources res = mLauncher.getResources();
                for (int i = 0; i < count; ++i) {
                    // Child i matches generated image i because syncPageItems added the widget
                    // views in the same order as the page items.
                    PagedViewWidget widget = (PagedViewWidget) layout.getChildAt(i);
                    if (widget != null) {
                        Bitmap preview = data.generatedImages.get(i);
                        widget.applyPreview(new FastBitmapDrawable(preview));
                        widget.setWidgetNameColor(res.getColor(android.R.color.white));
                    }
                }
                // Once previews are in place the hardware layers are rebuilt, and the other
                // running tasks are reprioritised because the set of running tasks has changed.
                enableHwLayersOnVisiblePages();
                for (AppsCustomizeAsyncTask task : mRunningTasks) {
                    task.threadPriority = getThreadPriorityForPage(task.page);
                }
            }
        } finally {
            // Cleanup runs even if applying a preview throws, so the page data is released on
            // every path past the transition check.
            data.cleanup(false);
        }
    }

    /**
     * Cancels the tasks of pages that are too far away and starts loading the previews of a page.
     */
    private void prepareLoadWidgetPreviewsTask(int page, ArrayList<Object> widgets, int cellWidth,
            int cellHeight) {
        // First prunes running tasks: a task stays alive only if its page lies in the five-page
        // window around mCurrentPage. For example, with 10 pages and mCurrentPage 6 the window is
        // 4 to 8, so a task for page 2 is cancelled and dropped while one for page 5 just gets a
        // new priority.
        Iterator<AppsCustomizeAsyncTask> iter = mRunningTasks.iterator();
        while (iter.hasNext()) {
            AppsCustomizeAsyncTask task = iter.next();
            int taskPage = task.page;
            if (taskPage >= getAssociatedLowerPageBound(mCurrentPage)
                    && taskPage <= getAssociatedUpperPageBound(mCurrentPage)) {
                task.threadPriority = getThreadPriorityForPage(taskPage);
                continue;
            }
            task.cancel(false);
            iter.remove();
        }

        // Start delay is 200 ms per priority step, for example priority 2 waits 400 ms; Math.max
        // keeps the delay from going negative.
        final int sleepMs = Math.max(0, getWidgetPageLoadPriority(page) * 200);
        AsyncTaskPageData pageData = new AsyncTaskPageData(page, widgets, cellWidth, cellHeight,
                new AsyncTaskCallback() {
                    // Background step: waits out the delay, ignoring an interrupt, and then
                    // renders the previews for this page.
                    @Override
                    public void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data) {
                        try {
                            Thread.sleep(sleepMs);
                        } catch (InterruptedException e) {
                        }
                        loadWidgetPreviewsInBackground(task, data);
                    }
                },
                new AsyncTaskCallback() {
                    // Finish step: the task always leaves mRunningTasks, but only a task that was
                    // not cancelled applies its previews.
                    @Override
                    public void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data) {
                        mRunningTasks.remove(task);
                        if (task.isCancelled()) {
                            return;
                        }
                        onSyncWidgetPageItems(data);
                    }
                }, mWidgetPreviewLoader);

        // The thread pool executor lets several pages load at once; the task is tracked only after
        // it is started, and its priority is read again on every preview.
        AppsCustomizeAsyncTask task = new AppsCustomizeAsyncTask(page,
                AsyncTaskPageData.Type.LoadWidgetPreviewData);
        task.threadPriority = getThreadPriorityForPage(page);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new AsyncTaskPageData[]{pageData});
        mRunningTasks.add(task);
    }

    /**
     * Stops every running preview task and marks its page dirty so the page will be filled again;
     * grid pages are emptied so half-loaded previews do not stay on screen. Queued deferred work
     * is dropped as well.
     */
    private void cancelAllTasks() {
        Iterator<AppsCustomizeAsyncTask> iter = mRunningTasks.iterator();
        while (iter.hasNext()) {
            AppsCustomizeAsyncTask task = iter.next();
            task.cancel(false);
            iter.remove();

            mDirtyPageContent.set(task.page, true);

            View v = getPageAt(task.page);
            if (v instanceof PagedViewGridLayout) {
                ((PagedViewGridLayout)v).removeAllViewsOnPage();
            }
        }

        mDeferredSyncWidgetPageItems.clear();
        mDeferredPrepareLoadWidgetPreviewsTasks.clear();
    }

    /**
     * Turns on child drawing caches for an inclusive page range: the ends are swapped if reversed
     * and clamped to the children present. For example (5, 3) with 4 children becomes 3 to 3. The
     * range holds page indices, mapped to children through getPageAt.
     */
    private void enableChildrenCache(int fromPage, int toPage) {
        if (fromPage > toPage) {
            final int temp = fromPage;
            fromPage = toPage;
            toPage = temp;
        }

        final int screenCount = getChildCount();

        fromPage = Math.max(fromPage, 0);
        toPage = Math.min(toPage, screenCount - 1);

        for (int i = fromPage; i <= toPage; i++) {
            final View layout = getPageAt(i);
            if (layout instanceof CellLayout) {
                final CellLayout cl = (CellLayout) layout;
                cl.setChildrenDrawnWithCacheEnabled(true);
                cl.setChildrenDrawingCacheEnabled(true);
            } else if (layout instanceof PagedViewGridLayout) {
                final PagedViewGridLayout pgl = (PagedViewGridLayout) layout;
                pgl.setChildrenDrawnWithCacheEnabled(true);
                pgl.setChildrenDrawingCacheEnabled(true);
            }
        }
    }

    /**
     * Pages are laid out from the top rather than centred vertically.
     */
    @Override
    protected final void init() {
        super.init();
        mCenterPagesVertically = false;
    }

    /**
     * Pages map to children in reverse: with 3 children, page 0 is child 2 and page 2 is child 0.
     * syncPages appends pages in order, so page 0 is the last page added.
     */
    @Override
    protected final int indexToPage(int index) {
        return getChildCount() - index - 1;
    }

    @Override
    public final View getPageAt(int index) {
        return getChildAt(indexToPage(index));
    }

    /**
     * Called to clear the pages for the next loader pass.
     */
    public final void clearAllWidgetPages() {
        cancelAllTasks();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View page = getPageAt(i);
            if (page instanceof PagedViewGridLayout) {
                ((PagedViewGridLayout) page).removeAllViewsOnPage();
                mDirtyPageContent.set(i, true);
            } else if (page instanceof AppsCustomizeCellLayout) {
                ((AppsCustomizeCellLayout) page).removeAllViewsOnPage();
            }
        }
    }

    /**
     * Items here are copied to the workspace, never moved, so fling-to-delete is turned off and
     * its completion hook does nothing.
     */
    @Override
    public final boolean supportsFlingToDelete() {
        return false;
    }

    @Override
    public final void onFlingToDeleteCompleted() {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Keyboard navigation is handed to the shared helper, which is why every icon and widget
        // view gets this view as its key listener.
        return FocusHelper.handleAppsCustomizeKeyEvent(v, keyCode, event);
    }

    @Override
    protected final void onPageBeginMoving() {
        super.onPageBeginMoving();
        if (!isHardwareAccelerated()) {
            updateChildrenLayersEnabled(true);
        } else {
            // If it is being hardware accelerated, turn on the drawing cache
            // only on the pages around the current one.
            if (mNextPage != -1) {
                enableChildrenCache(mCurrentPage, mNextPage);
            } else{
                enableChildrenCache(mCurrentPage - 1, mCurrentPage + 1);
            }
        }
    }

    @Override
    protected final void onPageEndMoving() {
        super.onPageEndMoving();
        if (isHardwareAccelerated()) {
            updateChildrenLayersEnabled(false);
        } else {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child instanceof CellLayout) {
                    final CellLayout cl = (CellLayout) child;
                    cl.setChildrenDrawnWithCacheEnabled(false);
                    if (!isHardwareAccelerated()) {
                        cl.setChildrenDrawingCacheEnabled(false);
                    }
                } else if (child instanceof PagedViewGridLayout) {
                    final PagedViewGridLayout pgl = (PagedViewGridLayout) child;
                    pgl.setChildrenDrawnWithCacheEnabled(false);
                    if (!isHardwareAccelerated()) {
                        pgl.setChildrenDrawingCacheEnabled(false);
                    }
                }
            }
        }

        mForceDrawAllChildrenNextFrame = true;
        mSaveInstanceStateItemIndex = -1;
    }

    /**
     * A null list is ignored. An existing list is refilled in place so that anything holding the
     * mApps reference sees the new contents, and then page counts and page data are refreshed.
     */
    public final void setApps(ArrayList<AppInfo> list) {
        if (list == null) {
            return;
        }

        if (mApps != null) {
            mApps.clear();
            mApps.addAll(list);
        } else {
            mApps = new ArrayList<AppInfo>(list);
        }
        updatePageCountsAndInvalidateData();
    }

    /**
     * Page count is the ceiling of items divided by items per page: 13 widgets at 4 per page give
     * 4 pages, and 6 tools at 12 per page give 1 page. The tool and app counts depend on
     * mCellCountX and mCellCountY, which onMeasure sets.
     */
    private void updatePageCounts() {
        mNumWidgetPages = (int) Math.ceil((float) mWidgets.size() /
                (mWidgetCountX * mWidgetCountY));
        mNumToolsPages = (int) Math.ceil((float) mTools.size() /
                (mCellCountX * mCellCountY));
        mNumAppsPages = (int) Math.ceil((float) mApps.size() /
                (mCellCountX * mCellCountY));
        mNumWallpaperPages = (int) Math.ceil((float) mWallpapers.size() /
                (mWallpaperCountX * mWallpaperCountY));
        new StringBuilder("updatePageCounts  mNumAppsPages=").append(mNumAppsPages);
    }

    /**
     * Start of a window of at most five pages around page, kept inside the page list. With 10
     * pages, page 0 gives 0 and page 9 gives min(7, 5) = 5; with 3 pages the window is always 0.
     */
    @Override
    protected final int getAssociatedLowerPageBound(int page) {
        final int count = getChildCount();
        int windowSize = Math.min(count, 5);
        int windowMinIndex = Math.max(Math.min(page - 2, count - windowSize), 0);
        return windowMinIndex;
    }

    /**
     * End of the same window: with 10 pages, page 0 gives max(2, 4) = 4 and page 9 gives 9, so
     * both ends always span five pages when there are at least five.
     */
    @Override
    protected final int getAssociatedUpperPageBound(int page) {
        final int count = getChildCount();
        int windowSize = Math.min(count, 5);
        int windowMaxIndex = Math.min(Math.max(page + 2, windowSize - 1), count - 1);
        return windowMaxIndex;
    }

    /**
     * Distance of page from the target page (mNextPage while snapping, else mCurrentPage), reduced
     * by minPageDiff as the loop leaves it. With no running tasks minPageDiff stays at
     * Integer.MAX_VALUE and the result is 0; for example target 2, page 5 and a minPageDiff of 1
     * give 3 - 1 = 2.
     */
    final int getWidgetPageLoadPriority(int page) {
        // If we are snapping to another page, use that index
        int toPage = mCurrentPage;
        if (mNextPage >= 0) {
            toPage = mNextPage;
        }

        int minPageDiff = Integer.MAX_VALUE;
        for (AppsCustomizeAsyncTask task : mRunningTasks) {
            minPageDiff = Math.abs(task.page - toPage);
        }

        int rawPageDiff = Math.abs(page - toPage);
        return rawPageDiff - Math.min(rawPageDiff, minPageDiff);
    }

    /**
     * A load priority of 0 maps to THREAD_PRIORITY_LESS_FAVORABLE and any positive value maps to
     * THREAD_PRIORITY_LOWEST.
     */
    final int getThreadPriorityForPage(int page) {
        int pageDiff = getWidgetPageLoadPriority(page);
        return pageDiff > 0 ? pageDiff <= 1 ?
                Process.THREAD_PRIORITY_LOWEST :
                Process.THREAD_PRIORITY_LOWEST : Process.THREAD_PRIORITY_LESS_FAVORABLE;
    }

    /**
     * If we are in a hardware accelerated view, turn on layers for both the target and the visible
     * pages.
     */
    final void enableHwLayersOnVisiblePages() {
        // Enable layers only for Jelly Bean and above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) return;

        // Asks PagedView for the first and last visible page indices and turns hardware layers on
        // only for those pages plus one prebuilt neighbour.
        int screenCount = getChildCount();
        getVisiblePages(mTempVisiblePagesRange);
        int visibleStart = mTempVisiblePagesRange[0];
        int visibleEnd = mTempVisiblePagesRange[1];

        // When only one page is visible, also keep a layer for a neighbouring page
        final int prebuildIndex;

        // With one visible page, the next page is added when there is one, else the previous page,
        // and that added page is always given a layer. For example, with 3 pages and only page 2
        // visible, the range becomes 1 to 2 with page 1 prebuilt; with a single page there is
        // nothing to add.
        if (visibleStart == visibleEnd) {
            if (visibleEnd < screenCount - 1) {
                visibleEnd++;
                prebuildIndex = visibleEnd;
            } else if (visibleStart > 0) {
                visibleStart--;
                prebuildIndex = visibleStart;
            } else {
                prebuildIndex = -1;
            }
        } else {
            // With several visible pages the second one is treated as the prebuilt page.
            prebuildIndex = visibleStart + 1;
        }

        // Layers are dropped on all pages outside the range in a first pass and created in a
        // second, so at no point inside this method are old and new page layers held together.
        for (int i = 0; i < screenCount; i++) {
            final View layout = getPageAt(i);

            if (!(visibleStart <= i && i <= visibleEnd &&
                (i == prebuildIndex || shouldDrawChild(layout)))) {
                layout.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }

        for (int i = 0; i < screenCount; i++) {
            final View layout = getPageAt(i);

            if (visibleStart <= i && i <= visibleEnd &&
                    (i == prebuildIndex || shouldDrawChild(layout))) {

                // A page that already has a hardware layer is left as is, which avoids rebuilding
                // a layer that is already in place.
                if (layout.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                    layout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
        }
    }

    /**
     * Throws away all pages and running tasks and builds empty layouts for the current content
     * set, one per counted page; items are added later by syncPageItems. Tool and app pages are
     * cell layouts, widget and wallpaper pages are grid layouts, and animations stay off during
     * the rebuild.
     */
    @Override
    public final void syncPages() {
        disablePagedViewAnimations();
        removeAllViews();
        cancelAllTasks();

        Context context = getContext();
        if (mContentType == ContentType.TOOL) {
            for (int j = 0; j < mNumToolsPages; ++j) {
                AppsCustomizeCellLayout cl = getAppsCustomizeCellLayout();
                setupPage(cl);
                addView(cl, new PagedView.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
            }
        } else if (mContentType == ContentType.APP) {
            for (int j = 0; j < mNumAppsPages; ++j) {
                AppsCustomizeCellLayout cl = getAppsCustomizeCellLayout();
                setupPage(cl);
                addView(cl, new PagedView.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
            }
            new StringBuilder("syncPages 2  ContentType.Applications add view count=").append(mNumAppsPages);
        } else if (mContentType == ContentType.WIDGET) {
            for (int i = 0; i < mNumWidgetPages; ++i) {
                PagedViewGridLayout layout = new PagedViewGridLayout(context, mWidgetCountX, mWidgetCountY);
                // Widget pages get the dimension as top padding and half of it as bottom padding;
                // syncPageItems subtracts 1.5 times the same dimension from the height to size
                // cells against this padding.
                int packdingTopAndBottom = getResources().getDimensionPixelSize(R.dimen.edit_mode_widget_padding);
                layout.setPadding(0, packdingTopAndBottom, 0, packdingTopAndBottom/2);
                setupLayoutPage(layout);
                addView(layout, new PagedView.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
            }
        } else if (mContentType == ContentType.WALLPAPER) {
            for (int i = 0; i < mNumWallpaperPages; ++i) {
                PagedViewGridLayout layout = new PagedViewGridLayout(context, mWallpaperCountX, mWallpaperCountY);
                setupLayoutPage(layout);
                addView(layout, new PagedView.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
            }
        } else {
            throw new RuntimeException("Invalid ContentType");
        }
        enablePagedViewAnimations();
    }

    /**
     * Cell-layout pages are built around mLauncher, so syncPages for tools or apps needs setup to
     * have run.
     */
    private AppsCustomizeCellLayout getAppsCustomizeCellLayout() {
        return new AppsCustomizeCellLayout(mLauncher, this, null);
    }

    private static void setVisibilityOnChildren(ViewGroup layout, int childVisibility) {
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = layout.getChildAt(i);
            child.setVisibility(childVisibility);
        }
    }

    /**
     * Grid pages are measured at most as large as the content area and at least as wide, so each
     * page fills the full page width.
     */
    private void setupLayoutPage(View layout) {
        int widthSpec = MeasureSpec.makeMeasureSpec(mContentWidth, MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(mContentHeight, MeasureSpec.AT_MOST);
        layout.setMinimumWidth(mContentWidth);
        layout.measure(widthSpec, heightSpec);
    }

    /**
     * The grid size must be set before measuring, because the page measures its cells from it.
     */
    private void setupPage(AppsCustomizeCellLayout layout) {
        layout.setGridSize(mCellCountX, mCellCountY);

        // The children are hidden while the page is measured and shown again afterwards.
        setVisibilityOnChildren(layout, View.GONE);
        int widthSpec = MeasureSpec.makeMeasureSpec(mContentWidth, MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(mContentHeight, MeasureSpec.AT_MOST);
        layout.setMinimumWidth(mContentWidth);
        layout.measure(widthSpec, heightSpec);
        setVisibilityOnChildren(layout, View.VISIBLE);
    }

    /**
     * Static so it can be called without this view; shows a notice that the private folder cannot
     * be removed, with a single acknowledge button.
     */
    public static void showPFolderUnRemoveNotifyDialog(Context context) {
        new MaterialDialog(context).setTitle(R.string.notice)
                .setMessage(R.string.private_folder_unremove_dialog_msg)
                .setPositiveButton(R.string.got_it, null).show();
    }

    /**
     * Before the data is ready only a layout is requested, so the first data-ready onMeasure pass
     * does the initial build; after that, running tasks are cancelled and the pages are rebuilt at
     * once.
     */
    private void updatePageCountsAndInvalidateData() {
        updatePageCounts();
        if (!isDataReady()) {
            requestLayout();
        } else {
            cancelAllTasks();
            invalidatePageData();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // The first build happens once, and only after both lists have items. mWidgets is never
        // empty after the constructor, so in practice the trigger is setApps with a non-empty
        // list; until then no pages, no preview loader and no content size exist.
        if (!isDataReady() && !mApps.isEmpty() && !mWidgets.isEmpty()) {
            setDataIsReady();
            setMeasuredDimension(widthSpecSize, heightSpecSize);
            if (mWidgetPreviewLoader == null) {
                mWidgetPreviewLoader = new WidgetPreviewLoader(mLauncher,
                        LauncherAppState.getInstance().getIconCache());
            }

            mWidgetSpacingLayout.setPadding(mPageLayoutPaddingLeft, mPageLayoutPaddingTop,
                    mPageLayoutPaddingRight, mPageLayoutPaddingBottom);

            // Update the cell count
            mCellCountX = mContentType == ContentType.WALLPAPER ? 3 : 4;
            mCellCountY = mContentType == ContentType.WALLPAPER ? 2 : 3;
            updatePageCounts();

            mContentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            mContentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

            int childWidthMode = MeasureSpec.makeMeasureSpec(mContentWidth, MeasureSpec.AT_MOST);
            int childHeightMode = MeasureSpec.makeMeasureSpec(mContentHeight, MeasureSpec.AT_MOST);
            mWidgetSpacingLayout.measure(childWidthMode, childHeightMode);

            // Maps the saved index to a page: below the app count it divides by the 12-cell grid,
            // beyond it the app count is removed and the rest is divided by 4 widgets per page.
            // For example, with 14 apps index 20 gives (20 - 14) / 4 = page 1.
            final int toolsSize = this.mSaveInstanceStateItemIndex;
            final int page;
            if (toolsSize < 0) {
                page = 0;
            } else if (toolsSize < mApps.size()) {
                page = toolsSize / (mCellCountX * mCellCountY);
            } else {
                final int wgSize = (mWidgetCountX * mWidgetCountY);
                page = (toolsSize - mApps.size()) / wgSize;
            }

            // Builds the pages and opens at the chosen page, never below 0.
            invalidatePageData(Math.max(0, page), false);

            // Before Jelly Bean every page gets a permanent hardware layer, since
            // enableHwLayersOnVisiblePages does nothing on those versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    getPageAt(i).setLayerType(LAYER_TYPE_HARDWARE, null);
                }
            }
        }
        // Measuring by the superclass always happens, whether or not this pass built the data.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Padding is one edge margin at the sides and two at top and bottom; for example an 8 px
        // margin gives 8, 16, 8, 16. The content size in onMeasure is what is left inside this
        // padding.
        final DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        final int pagePadding = grid .edgeMarginPx;
        setPadding(pagePadding, pagePadding * 2, pagePadding, pagePadding * 2);
    }

    /**
     * When forced or while pages move, layers follow the visible pages. Otherwise layers are
     * turned off on every page for Jelly Bean and later, and kept as hardware layers on older
     * versions.
     */
    private void updateChildrenLayersEnabled(boolean force) {
        if (force || isPageMoving()) {
            enableHwLayersOnVisiblePages();
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                final View layout = getChildAt(i);
                if (layout instanceof CellLayout) {
                    CellLayout cl = (CellLayout) layout;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        cl.enableHardwareLayer(false);
                    } else {
                        cl.enableHardwareLayer(true);
                    }
                } else if (layout instanceof PagedViewGridLayout) {
                    PagedViewGridLayout pgl = (PagedViewGridLayout) layout;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        pgl.setLayerType(View.LAYER_TYPE_NONE, null);
                    } else {
                        pgl.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }
                }
            }
        }
    }

    @Override
    public final void onDropCompleted(View target, DropTarget.DragObject d,
            boolean isFlingToDelete, boolean success) {
        // Fling drops are ignored here because fling-to-delete is turned off.
        if (isFlingToDelete) {
            return;
        }

        // Spring-loaded mode is left on a failed drop, or on a successful one whose target is
        // neither the workspace nor the delete target; a successful drop on those two leaves the
        // mode to them.
        if (!success || target != mLauncher.mWorkspace && !(target instanceof DeleteDropTarget)) {
            mLauncher.exitSpringLoadedDragMode();
        }

        mLauncher.unlockScreenOrientation(false, false);
        // On failure over the workspace the item's spans are recalculated and the current screen
        // is checked for any cell that fits; the out-of-space message appears only when none does.
        if (!success) {
            boolean showOutOfSpaceMessage = false;
            if (target instanceof Workspace) {
                int currentScreen = mLauncher.getCurrentWorkspaceScreen();
                Workspace workspace = (Workspace) target;
                CellLayout layout = (CellLayout) workspace.getChildAt(currentScreen);
                ItemInfo itemInfo = (ItemInfo) d.dragInfo;
                if (layout != null) {
                    CellLayout.calculateSpans(itemInfo);
                    showOutOfSpaceMessage =
                            !layout.findCellForSpan(null, itemInfo.spanX, itemInfo.spanY);
                }
            }
            if (showOutOfSpaceMessage) {
                mLauncher.showOutOfSpaceMessage(false);
            }

            // On failure the drag view is not kept for a later animation.
            d.deferDragViewCleanupPostAnimation = false;
        }
        // The preload is kept when the drop succeeded and undone otherwise; either way the widget
        // drag is over.
        cleanupWidgetPreloading(success);
        mDraggingWidget = false;
    }

    /**
     * Undoes a short-press preload unless the widget was added. Stage 0 cancels both runnables,
     * stage 1 deletes the bound id and cancels the inflate step, stage 2 deletes the id and takes
     * the hidden host view off the drag layer. The state, id and pending info are always reset
     * afterwards.
     */
    private void cleanupWidgetPreloading(boolean widgetWasAdded) {
        boolean gotId = mWidgetLoadingId != -1;
        if (!widgetWasAdded) {
            // The info is copied before the field is cleared because stage 2 still needs its
            // boundWidget, which the inflate runnable set on reaching that stage.
            PendingAddWidgetInfo createWidgetInfo = mCreateWidgetInfo;
            // Clear the pending info
            mCreateWidgetInfo = null;
            if (mWidgetCleanupState == 0) {
                removeCallbacks(mBindWidgetRunnable);
                removeCallbacks(mInflateWidgetRunnable);
            } else if (mWidgetCleanupState == 1) {
                if (gotId) {
                    LauncherAppWidgetHost widgetHost = mLauncher.getAppWidgetHost();
                    widgetHost.deleteAppWidgetId(mWidgetLoadingId);
                }
                removeCallbacks(mInflateWidgetRunnable);
            } else if (mWidgetCleanupState == 2) {
                if (gotId) {
                    LauncherAppWidgetHost widgetHost = mLauncher.getAppWidgetHost();
                    widgetHost.deleteAppWidgetId(mWidgetLoadingId);
                }
                AppWidgetHostView boundWidget = createWidgetInfo.boundWidget;
                DragLayer dragLayer = mLauncher.getDragLayer();
                dragLayer.removeView(boundWidget);
            }
        }
        mWidgetCleanupState = -1;
        mWidgetLoadingId = -1;
        mCreateWidgetInfo = null;
        PagedViewWidget.resetShortPressTarget();
    }

    /**
     * Starts the drag of a widget, a KK widget or a shortcut from the widget page.
     */
    private boolean beginDraggingWidget(View v) {
        // Get the widget preview as the drag representation
        ImageView image = (ImageView) v.findViewById(R.id.widget_preview);
        PendingAddItemInfo createItemInfo = (PendingAddItemInfo) v.getTag();

        if (image.getDrawable() == null) {
            mDraggingWidget = false;
            return false;
        }

        Bitmap preview;
        Point previewPadding;
        float scale = 1f;

        if (createItemInfo instanceof PendingAddWidgetInfo) {
            if (mCreateWidgetInfo == null) {
                return false;
            }
            PendingAddWidgetInfo createWidgetInfo = mCreateWidgetInfo;
            createItemInfo = createWidgetInfo;
            int spanX = createItemInfo.spanX;
            int spanY = createItemInfo.spanY;
            // Drag preview width is capped at 1.25 times the shown preview and at the estimated
            // workspace size for the spans; for example a 200 px preview and a 300 px estimate
            // give 250 px.
            int[] size = mLauncher.mWorkspace.estimateItemSize(spanX, spanY, true);
            FastBitmapDrawable previewDrawable = (FastBitmapDrawable) image.getDrawable();

            float minScale = 1.25f;
            int maxWidth, maxHeight;
            maxWidth = Math.min((int) (previewDrawable.getIntrinsicWidth() * minScale), size[0]);
            maxHeight = Math.min((int) (previewDrawable.getIntrinsicHeight() * minScale), size[1]);

            int[] previewSizeBeforeScale = new int[1];
            Slog.logdebug("apply_widget","apply_widget_00");
            // Generate a preview image we can drag
            preview = mWidgetPreviewLoader.generateWidgetPreview(createWidgetInfo.info,
                    maxWidth, null, previewSizeBeforeScale);

            // Scale is the shown width over the generated bitmap width: a 180 px pre-scale width
            // capped at a 160 px span maximum, over a 250 px bitmap, gives 0.64.
            int previewWidth = Math.min(previewSizeBeforeScale[0],
                    mWidgetPreviewLoader.maxWidthForWidgetPreview(spanX));
            scale = (float) previewWidth / preview.getWidth();

            // When the drag image is narrower than the shown preview it is centred by horizontal
            // padding: a 200 px preview and 160 px image give 20 px on each side.
            if (previewWidth < previewDrawable.getIntrinsicWidth()) {
                int padding = (previewDrawable.getIntrinsicWidth() - previewWidth) / 2;
                previewPadding = new Point(padding, 0);
            } else {
                previewPadding = null;
            }

        } else if (createItemInfo instanceof PendingAddKKWidgetInfo) {
            PendingAddKKWidgetInfo createWidgetInfo = (PendingAddKKWidgetInfo) v.getTag();
            createItemInfo = createWidgetInfo;
            int spanX = createItemInfo.spanX;
            int spanY = createItemInfo.spanY;
            int[] size = mLauncher.mWorkspace.estimateItemSize(spanX, spanY, true);
            FastBitmapDrawable previewDrawable = (FastBitmapDrawable) image.getDrawable();

            float minScale = 1.25f;
            int maxWidth, maxHeight;
            maxWidth = Math.min((int) (previewDrawable.getIntrinsicWidth() * minScale), size[0]);
            maxHeight = Math.min((int) (previewDrawable.getIntrinsicHeight() * minScale), size[1]);

            Slog.logdebug("apply_widget","apply_widget_00");
            // KK widgets are not dragged from here
            return false;

        } else {
            // It is a shortcut, we use the icon itself
            PendingAddShortcutInfo createShortcutInfo = (PendingAddShortcutInfo) v.getTag();
            Drawable icon = mIconCache.getFullResIcon(createShortcutInfo.activityInfo);

            // Draw the icon into a bitmap
            preview = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            mCanvas.setBitmap(preview);
            mCanvas.save();

            WidgetPreviewLoader.renderDrawableToBitmap(icon, preview, 0, 0,
                    icon.getIntrinsicWidth(), icon.getIntrinsicHeight());

            mCanvas.restore();
            mCanvas.setBitmap(null);
            createItemInfo.spanY = 1;
            createItemInfo.spanX = 1;
            previewPadding = null;
        }

        // Don't clip alpha values for the drag outline if we're using the default widget preview
        boolean clipAlpha = !(createItemInfo instanceof PendingAddWidgetInfo) ||
                (((PendingAddWidgetInfo) createItemInfo).previewImage != 0);

        // Save the preview for the outline generation
        Bitmap outline = Bitmap.createScaledBitmap(preview, preview.getWidth(), preview.getHeight(), false);

        // Start the drag
        mLauncher.lockScreenOrientation(false);
        // The workspace is told about the item before the drag starts, with screen orientation
        // locked until onDropCompleted unlocks it.
        mLauncher.mWorkspace.onDragStartedWithItem(createItemInfo, outline, clipAlpha);
        mDragController.startDrag(image, preview, this, createItemInfo, DragController.DRAG_ACTION_COPY,
                previewPadding, scale);
        outline.recycle();
        preview.recycle();

        return true;
    }

    /**
     * The superclass must accept the drag first. Icons use the workspace's shared drag, while
     * widget views set mDraggingWidget before starting so a cleanUpShortPress arriving during the
     * drag keeps the preloaded widget.
     */
    @Override
    protected final boolean beginDragging(final View v) {
        if (!super.beginDragging(v)) return false;

        if (v instanceof PagedViewIcon) {
            mLauncher.mWorkspace.onDragStartedWithItem(v);
            mLauncher.mWorkspace.beginDragShared(v, this);
        } else if (v instanceof PagedViewWidget) {
            mDraggingWidget = true;
            if (!beginDraggingWidget(v)) {
                mDraggingWidget = false;
                return false;
            }
        }
        return true;
    }

    @Override
    public final void syncPageItems(final int page, final boolean immediate) {
        // Fills one page with the items of the current content set; tool and app pages share
        // syncAppsPageItems with different lists.
        if (mContentType == ContentType.TOOL) {
            syncAppsPageItems(page, mTools);
        } else if (mContentType == ContentType.WIDGET) {
            int numItemsPerPage = mWidgetCountX * mWidgetCountY;

            final ArrayList<Object> items = new ArrayList<Object>();

            // Cell width is the content width minus page padding and column gaps, split over the
            // columns: 1000 px wide with a 16 px gap gives (1000 - 16) / 2 = 492.
            final int LRBounder = (mContentWidth - mPageLayoutPaddingLeft - mPageLayoutPaddingRight
                    - ((mWidgetCountX - 1) * mWidgetWidthGap)) / (mWidgetCountX);
            int mWidgetpadding = this.getResources().getDimensionPixelSize(R.dimen.edit_mode_widget_padding);
            // Cell height first takes off 1.5 times the page padding dimension (top plus half at
            // the bottom, as set in syncPages): 800 px high with a 40 px dimension and 16 px gap
            // gives (800 - 60 - 16) / 2 = 362.
            final int TBBounder = ((int) (mContentHeight - mWidgetpadding * 1.5f) - mPageLayoutPaddingTop
                    - mPageLayoutPaddingBottom - ((mWidgetCountY - 1) * mWidgetHeightGap)) / (mWidgetCountY);

            // Copies the slice for this page: page 1 at 4 per page takes indices 4 to 7, cut short
            // at the end of the list.
            for (int i = numItemsPerPage * page;
                    i < Math.min(numItemsPerPage * page + numItemsPerPage, mWidgets.size());
                    ++i) {
                items.add(mWidgets.get(i));
            }

            // fill child items
            View pageLayOut = getPageAt(page);
            if (pageLayOut instanceof PagedViewGridLayout) {
                PagedViewGridLayout layout = (PagedViewGridLayout) pageLayOut;
                layout.setColumnCount(layout.getCellCountX());
                int count = items.size();
                for (int i = 0; i < count; i++) {
                    Object widget = items.get(i);
                    PagedViewWidget pwv = (PagedViewWidget) mLayoutInflater.inflate(R.layout.editmode_customize_widget, layout, false);
                    ImageView previewImage = (ImageView) pwv.findViewById(R.id.widget_preview);
                    previewImage.setBackgroundResource(R.drawable.screenpanel_for_widget_custom);
                    PendingAddItemInfo createItemInfo = null;
                    boolean shouldSetListeners = true;

                    // The page view's tag decides what click, short press and drag do. Provider
                    // widgets get spans from the launcher and a short-press listener; ResolveInfo
                    // entries become shortcuts with item type 1 and a component name;
                    // LauncherAppWidgetInfo entries become pending entries with item type 5 and
                    // their own spans.
                    if (widget instanceof AppWidgetProviderInfo) {
                        // Fill in the widget information
                        AppWidgetProviderInfo info = (AppWidgetProviderInfo) widget;
                        createItemInfo = new PendingAddWidgetInfo(mLauncher,
                                (LauncherAppWidgetProviderInfo) widget);
                        int[] spanXY = Launcher.getSpanForWidget(mLauncher, info);
                        createItemInfo.spanX = spanXY[0];
                        createItemInfo.spanY = spanXY[1];
                        int[] minSpanXY = Launcher.getMinSpanForWidget(mLauncher, info);
                        createItemInfo.minSpanX = minSpanXY[0];
                        createItemInfo.minSpanY = minSpanXY[1];

                        pwv.applyFromAppWidgetProviderInfo(info, spanXY,
                                mWidgetPreviewLoader);
                        pwv.setTag(createItemInfo);
                        pwv.mShortPressListener = this;
                    } else if (widget instanceof ResolveInfo) {
                        // Fill in the shortcuts information
                        ResolveInfo info = (ResolveInfo) widget;
                        createItemInfo = new PendingAddShortcutInfo(info.activityInfo);
                        createItemInfo.itemType = 1;
                        createItemInfo.componentName = new ComponentName(info.activityInfo.packageName,
                                info.activityInfo.name);
                        pwv.applyFromResolveInfo(mPackageManager, info,
                                mWidgetPreviewLoader);
                        pwv.setTag(createItemInfo);
                    } else if (widget instanceof LauncherAppWidgetInfo) {
                        LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) widget;
                        createItemInfo = new PendingAddKKWidgetInfo(info);
                        createItemInfo.itemType = 5;
                        createItemInfo.spanX = info.spanX;
                        createItemInfo.spanY = info.spanY;
                        createItemInfo.minSpanX = info.minSpanX;
                        createItemInfo.minSpanY = info.minSpanY;

                        pwv.applyFromLauncherAppWidgetInfo(info, mWidgetPreviewLoader);
                        pwv.setTag(createItemInfo);
                        // The three placeholder ids get no long-click or touch listener and no
                        // short-press listener, so they cannot be dragged or preloaded and only
                        // react to onClick.
                        if (info.appWidgetId == -1000
                                || info.appWidgetId == -1001
                                || info.appWidgetId == -1002) {
                            shouldSetListeners = false;
                        } else {
                            pwv.mShortPressListener = this;
                        }
                    }
                    // Click and key listeners go on every view whatever its type; long-click and
                    // touch only where dragging is allowed.
                    pwv.setOnClickListener(this);
                    if (shouldSetListeners) {
                        pwv.setOnLongClickListener(this);
                        pwv.setOnTouchListener(this);
                    }
                    pwv.setOnKeyListener(this);

                    int ix = i % mWidgetCountX;
                    int iy = i / mWidgetCountX;
                    GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                            GridLayout.spec(iy, GridLayout.TOP),
                            GridLayout.spec(ix, GridLayout.TOP));

                    // Each cell gets the computed size and is centred within its grid cell.
                    lp.width = LRBounder;
                    lp.height = TBBounder;
                    lp.setGravity(Gravity.CENTER);
                    // Non-zero columns get the gap as right margin, column 0 gets 1.1 times the
                    // gap as left margin; for example a 16 px gap gives 17 px. Rows after the
                    // first get the gap above.
                    if (ix > 0) {
                        lp.rightMargin =  mWidgetWidthGap;
                    } else {
                        lp.leftMargin = (int) (mWidgetWidthGap * 1.1f);
                    }
                    if (iy > 0)
                        lp.topMargin =  mWidgetHeightGap;

                    layout.addView(pwv, lp);
                }

                // Load the previews once the page has been laid out
                layout.setOnLayoutListener(new Runnable() {
                    @Override
                    public void run() {
                        if (immediate) {
                            AsyncTaskPageData data = new AsyncTaskPageData(page, items, LRBounder,
                                    TBBounder, null, null, mWidgetPreviewLoader);
                            loadWidgetPreviewsInBackground(null, data);
                            onSyncWidgetPageItems(data);
                        } else if (mInTransition) {
                            mDeferredPrepareLoadWidgetPreviewsTasks.add(this);
                        } else {
                            prepareLoadWidgetPreviewsTask(page, items, LRBounder, TBBounder);
                        }
                    }
                });
            }
        } else if (mContentType == ContentType.APP) {
            syncAppsPageItems(page, mApps);
        } else {
            syncWallpaperPageItems(page);
        }
        // The page indicator is hidden when it has fewer than two children, since there is nothing
        // to switch between.
        if(getPageIndicator()!=null){
            if (getPageIndicator().getChildCount()<2){
                getPageIndicator().setVisibility(View.GONE);
            }else {
                getPageIndicator().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears the page and adds one icon per item in this page's slice of list; for example page 1
     * with 12 cells covers indices 12 to 23, cut short at the list size.
     */
    private void syncAppsPageItems(int page, ArrayList<AppInfo> list) {
        // ensure that we have the right number of items on the pages
        final boolean isRtl = isLayoutRtl();
        int numItemsPerPage = mCellCountX * mCellCountY;
        int startIndex = page * numItemsPerPage;
        int endIndex = Math.min(startIndex + numItemsPerPage, list.size());
        if (page > 0) {
            startIndex = page * numItemsPerPage;
            endIndex = Math.min(startIndex + numItemsPerPage, list.size());
        }
        AppsCustomizeCellLayout layout = (AppsCustomizeCellLayout) getPageAt(page);
        layout.removeAllViewsOnPage();
        Resources res = mLauncher.getResources();
        for (int i = startIndex; i < endIndex; ++i) {
            AppInfo info = null;
            // A failed lookup leaves info null and the cell is simply left empty.
            try {
                info = list.get(i);
            } catch (Exception e) {

            }

            if (info != null) {
                PagedViewIcon icon = (PagedViewIcon) mLayoutInflater.inflate(
                        R.layout.editmode_application, layout, false);
                icon.applyFromApplicationInfo(info,this);
                icon.setOnClickListener(this);
                icon.setOnKeyListener(this);
                icon.setTextColor(res.getColor(android.R.color.white));

                // Cell position comes from the index within the page: index 5 on a 4-column grid
                // is column 1, row 1, and in right-to-left layouts the column is mirrored to 4 - 1
                // - 1 = 2.
                int index = i - startIndex;
                int x = index % mCellCountX;
                int y = index / mCellCountX;
                if (isRtl) {
                    x = mCellCountX - x - 1;
                }
                // The list index is passed as the child id, so ids are unique across pages.
                layout.addViewToCellLayout(icon, -1, i,
                        new CellLayout.LayoutParams(x, y, 1, 1), false);
            }
        }
        // New icons can change what is visible, so the page layers are refreshed.
        enableHwLayersOnVisiblePages();
    }

    private void syncWallpaperPageItems(int page) {
        int numItemsPerPage = mWallpaperCountX * mWallpaperCountY;
        ArrayList<Object> items = new ArrayList<Object>();
        // Wallpaper cell width: content minus padding and two 5 px gaps, over three columns; for
        // example (1000 - 10) / 3 = 330. With one row the height is the whole content height.
        int cellWidth = (mContentWidth - mPageLayoutPaddingLeft - mPageLayoutPaddingRight
                - ((mWallpaperCountX - 1) * mWallpaperWidthGap)) / mWallpaperCountX;
        int cellHeight = (mContentHeight - mPageLayoutPaddingTop - mPageLayoutPaddingBottom
                - ((mWallpaperCountY - 1) * mWallpaperWidthGap)) / mWallpaperCountY;
        int startIndex = page * numItemsPerPage;
        for (int i = startIndex; i < Math.min(startIndex + numItemsPerPage, mWallpapers.size()); ++i) {
            items.add(mWallpapers.get(i));
        }

        PagedViewGridLayout layout = (PagedViewGridLayout) getPageAt(page);
        layout.setColumnCount(layout.getCellCountX());
        Resources res = mLauncher.getResources();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            PagedViewWidget pwv = (PagedViewWidget) mLayoutInflater.inflate(R.layout.editmode_wallpaper,
                    layout, false);
            if (item instanceof WallpaperInfo) {
                WallpaperInfo wallpaper = (WallpaperInfo) item;
                // Preview bitmaps are decoded from resources on the calling thread, with no
                // caching, each time the page is filled, and the wallpaper entry becomes the tag
                // that onClick switches on.
                pwv.applyPreview(new FastBitmapDrawable(BitmapFactory.decodeResource(getResources(),
                        wallpaper.previewRes)));
                TextView name = (TextView) pwv.findViewById(R.id.widget_name);
                if (name != null) {
                    name.setText(wallpaper.title);
                }
                pwv.setWidgetNameColor(res.getColor(android.R.color.white));
                pwv.setTag(wallpaper);
            }
            pwv.setOnClickListener(this);
            pwv.setOnKeyListener(this);

            // Grid position from the item index, with the 5 px gap as left margin from the second
            // column and as top margin from the second row.
            int ix = i % mWallpaperCountX;
            int iy = i / mWallpaperCountX;
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                    GridLayout.spec(iy, GridLayout.TOP),
                    GridLayout.spec(ix, GridLayout.TOP));
            lp.width = cellWidth;
            lp.height = cellHeight;
            lp.setGravity(Gravity.TOP | Gravity.START);
            if (ix > 0) {
                lp.leftMargin = mWallpaperWidthGap;
            }
            if (iy > 0) {
                lp.topMargin = mWallpaperWidthGap;
            }
            layout.addView(pwv, lp);
        }
    }

    /**
     * Checks that the workspace screen nearest the centre (or the next page when none is found)
     * exists and has room for the item. It only checks, reserving nothing; a full screen shows the
     * out-of-space message and returns false.
     */
    private boolean completeAddSpace(int spanX, int spanY, int x, int y) {
        int[] loc = { spanX, spanY };

        Workspace workspace = mLauncher.mWorkspace;
        // Try for a near-to-center position
        int screen = workspace.getPageNearestToCenterOfScreen();
        long screenId = workspace.getIdForScreen((CellLayout) workspace.getChildAt(
                screen == -1 ? workspace.getNextPage() : screen));
        if (screenId < 0) {
            return false;
        }
        // Container -100 is the value every workspace placement in this class uses; a null cell
        // layout means the screen has no such container and nothing can be placed.
        final CellLayout layout = mLauncher.getCellLayout(-100L, screenId);

        // Try finding open space on Launcher screen
        if (layout == null) {
            return false;
        } else if (!layout.findCellForSpan(loc, x, y)) {
            mLauncher.showOutOfSpaceMessage(mLauncher.isHotseatLayout(layout));
            return false;
        }
        return true;
    }

    /**
     * Places a custom widget straight onto the screen nearest the centre at the given cell, or at
     * {-1, -1} when loc is null. It returns whether the launcher added it and logs an event for
     * known ids whether or not the add worked.
     */
    final boolean createCustomWidget(LauncherAppWidgetInfo appWidgetInfo, Object kkwidgetInfo, int[] loc) {
        int[] span = { appWidgetInfo.spanX, appWidgetInfo.spanY };
        Workspace workspace = mLauncher.mWorkspace;
        // Try for a near-to-center position
        int screen = workspace.getPageNearestToCenterOfScreen();
        long screenId = workspace.getIdForScreen((CellLayout) workspace.getChildAt(
                screen == -1 ? workspace.getNextPage() : screen));
        if (screenId < 0) {
            return false;
        } else {
            if (loc == null) {
                loc = new int[] { -1, -1 };
            }
            boolean find = mLauncher.addKKWidgetFromDrop((PendingAddKKWidgetInfo) kkwidgetInfo,
                        -100L,
                        screenId,
                        loc,
                        span);
            String analyTrackerLabel = null;
            // Maps the widget id to an analytics label; unknown ids log nothing.
            switch (appWidgetInfo.appWidgetId) {
                case 8080:
                    analyTrackerLabel = "KKCleaner";
                    break;
                case 8081:
                    analyTrackerLabel = "KKSearch";
                    break;
                case 8083:
                    analyTrackerLabel = "KKWeather";
                    break;
                case 8087:
                    analyTrackerLabel = "KKFrame";
                    break;
                case 8089:
                    analyTrackerLabel = "KKSwitch";
                    break;
                case 8090:
                    analyTrackerLabel = "KKAnalogClock";
                    break;
                case 8091:
                    analyTrackerLabel = "KKFreeStyle";
                    break;
                case 8092:
                    analyTrackerLabel = "KKBoost";
                    break;
                case 8093:
                    analyTrackerLabel = "KKDigitalClock";
                    break;
                default:
                    break;
            }
            if (null != analyTrackerLabel) {
                EventLogger.trackEvent(mLauncher, "EditModePageView", "Widget_" + analyTrackerLabel);
            }
            return find;
        }

    }

    /**
     * Any earlier preload is undone first, so at most one preload exists at a time. Only provider
     * widgets are preloaded; other tags just clear the state.
     */
    @Override
    public final void onShortPress(View v) {
        if (mCreateWidgetInfo != null) {
            cleanupWidgetPreloading(false);
        }

        PendingAddItemInfo createItemInfo = (PendingAddItemInfo) v.getTag();
        if (createItemInfo instanceof PendingAddWidgetInfo) {
            mCreateWidgetInfo = (PendingAddWidgetInfo) createItemInfo;
            final PendingAddWidgetInfo createWidgetInfo = mCreateWidgetInfo;
            final AppWidgetProviderInfo info = createWidgetInfo.info;

            // Determine the size range of the app widget
            Rect maxSize = mTmpRect;
            final Bundle options;
            // On API 17 and later the size range for the spans is worked out and the default
            // widget padding, converted from pixels to dp, is removed from each bound; for example
            // 8 + 8 px padding at density 2 takes 8 dp off the widths.
            if (Build.VERSION.SDK_INT >= 17) {
                int spanX = createWidgetInfo.spanX;
                int spanY = createWidgetInfo.spanY;
                AppWidgetResizeFrame.getWidgetSizeRanges(mLauncher, spanX, spanY, maxSize);
                Rect paddingRect = AppWidgetHostView.getDefaultPaddingForWidget(mLauncher,
                        createWidgetInfo.componentName, null);
                float density = getResources().getDisplayMetrics().density;
                int hPadding = (int) ((paddingRect.left + paddingRect.right) / density);
                int vPadding = (int) ((paddingRect.top + paddingRect.bottom) / density);
                options = new Bundle();
                options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, maxSize.left - hPadding);
                options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, maxSize.top - vPadding);
                options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, maxSize.right - hPadding);
                options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT,
                        maxSize.bottom - vPadding);
            } else {
                options = null;
            }
            // Widgets with a configure screen only keep the options for later binding; no id is
            // allocated or view built here.
            if (info.configure != null) {
                createWidgetInfo.bindOptions = options;
            } else {
                mWidgetCleanupState = 0;
                // Binding is posted rather than run at once so a short press that is cancelled
                // quickly can still remove it. Stage 1 is reached only if the binding is allowed.
                mBindWidgetRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mWidgetLoadingId = mLauncher.getAppWidgetHost().allocateAppWidgetId();
                        if (AppWidgetManager.getInstance(mLauncher).bindAppWidgetIdIfAllowed(
                                mWidgetLoadingId, createWidgetInfo.componentName, options)) {
                            mWidgetCleanupState = 1;
                        }
                    }
                };
                post(mBindWidgetRunnable);

                // The inflate step runs after the bind step in the message queue and does nothing
                // unless binding reached stage 1. The hidden host view is added to the drag layer
                // so it exists before a drop, and reaching stage 2 tells cleanup to remove it.
                mInflateWidgetRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (mWidgetCleanupState != 1) {
                            return;
                        }
                        AppWidgetHostView hostView = mLauncher.getAppWidgetHost().createView(
                                getContext(), mWidgetLoadingId, info);
                        createWidgetInfo.boundWidget = hostView;
                        mWidgetCleanupState = 2;
                        hostView.setVisibility(View.INVISIBLE);
                        mLauncher.getDragLayer().addView(hostView);
                    }
                };
                post(mInflateWidgetRunnable);
            }
        }
    }

    /**
     * Called when the short press ends without use; while a widget drag is running the preload is
     * left for onDropCompleted.
     */
    @Override
    public final void cleanUpShortPress() {
        if (!mDraggingWidget) {
            cleanupWidgetPreloading(false);
        }
    }

    /**
     * Only one icon shows the pressed look at a time: the previous one is reset before the new one
     * is stored.
     */
    @Override
    public final void iconPressed(PagedViewIcon icon) {
        // Reset the previously pressed icon and store a reference to the pressed icon
        if (mPressedIcon != null) {
            mPressedIcon.resetDrawableState();
        }
        mPressedIcon = icon;
    }

    @Override
    public void onClick(View v) {
        // Icon clicks: item type 1 is a tool entry handled by specialTag, anything else is added
        // to the workspace as an application shortcut.
        if (v instanceof PagedViewIcon) {
            AppInfo appInfo = (AppInfo) v.getTag();
            if (appInfo.itemType == 1) {
                if (appInfo.specialTag == 256) {
                    // Tag 256 opens the app chooser with no preselection, the hidden-app list and
                    // request code 35, which identifies the result when it comes back to the
                    // launcher.
                    ChoseAppsActivity.startActivityForComponentNameResult(mLauncher,
                            new ArrayList<>(),
                            SettingData.getHideAppsPkg(mLauncher),
                            mLauncher.getString(R.string.select_drawer_folder_apps_title), 35);
                    EventLogger.trackEvent(mLauncher, "EditModePageView", "Apps_Folder");

                } else if (appInfo.specialTag == 257) {
                    // Tag 257: the first click only shows the intro dialog, with isFirstIn false
                    // so the chooser does not open. The flag is stored only when the dialog button
                    // is pressed, and the dialog cannot be cancelled. Later clicks open the
                    // chooser (code 36) when the feature is enabled or when showPremiumDialog
                    // returns false.
                    boolean isFirstIn = true;
                    final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mLauncher);
                    boolean everShowIntro = sharedPreferences.getBoolean("KEY_EVER_INTRO_SUPER_FOLDER", false);
                    if (!everShowIntro) {
                        isFirstIn = false;
                        final MaterialDialog tips = new MaterialDialog(mLauncher);
                        tips.setTitle(R.string.editmode_super_folder_title)
                                .setMessage(R.string.super_folder_intro_text)
                                .setNegativeButton(R.string.got_it, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        sharedPreferences.edit().putBoolean(KEY_EVER_INTRO_SUPER_FOLDER, true).apply();
                                        tips.dismiss();
                                    }
                                });
                        tips.show();
                        tips.setCanceledOnTouchOutside(false).setCancel(false);
                    }
                    if (isFirstIn && (PrimeFeatures.isFeatureEnabled(mLauncher, "pref_super_folder")
                            || !AppUtil.showPremiumDialog(mLauncher, "pref_super_folder"))) {
                        LauncherSetting.GAOnPrimeFeatureEnable("EditModePagedView", "AddSuperFolder", mLauncher);
                        ChoseAppsActivity.startActivityForComponentNameResult(mLauncher, new ArrayList<>(),
                                SettingData.getHideAppsPkg(mLauncher),
                                mLauncher.getString(R.string.select_drawer_folder_apps_title), 36);
                    }
                    EventLogger.trackEvent(mLauncher, "EditModePageView", "Apps_Superfolder");
                } else if (appInfo.specialTag == 258) {
                    // Tag 258 shows a notice when the private folder is disabled or already
                    // exists, and otherwise opens the chooser with code 69 and the saved
                    // private-folder components preselected.
                    if (!SettingData.getCommonEnablePrivateFolder(mLauncher)) {
                        new MaterialDialog(mLauncher).setTitle(R.string.notice).setMessage(R.string.private_folder_enable_dialog_msg).setPositiveButton(android.R.string.ok, null).show();
                    } else if (LauncherModel.isHavePrivateFolder()) {
                        new MaterialDialog(mLauncher).setTitle(R.string.notice).setMessage(R.string.private_folder_ishave_dialog_msg).setPositiveButton(R.string.got_it, null).show();
                    } else {
                        String saveData = SettingData.getCommonPrivateFolderApps(mLauncher);
                        String hideData = null;
                        String title = mLauncher.getString(R.string.pref_common_select_application_title);
                        ChoseAppsActivity.startActivityForComponentNameResult(mLauncher, AppUtil.getComponentNameList(saveData), hideData, title, 69);
                    }
                    EventLogger.trackEvent(mLauncher, "EditModePageView", "Apps_PrivateFolder");

                } else if (appInfo.specialTag == 261) {
                    // Tag 261 builds the toolbox folder from fixed shortcuts; each intent comes
                    // from the launcher package plus an action key, and the order of addition is
                    // the order of the folder.
                    Resources res = mLauncher.getResources();
                    ArrayList<ShortcutInfo> shortcutList = new ArrayList<ShortcutInfo>();
                    ShortcutInfo mShortcut1 = new ShortcutInfo();
                    Bitmap temp = Utilities.createIconBitmap(
                            res.getDrawable(R.drawable.ic_battery_icon),
                            mLauncher);
                    mShortcut1.setIcon(temp);
                    mShortcut1.title = res.getString(R.string.battery);
                    mShortcut1.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                            "battery");
                    shortcutList.add(mShortcut1);

                    ShortcutInfo mShortcut2 = new ShortcutInfo();
                    temp = Utilities.createIconBitmap(
                            res.getDrawable(R.drawable.ic_hide_app),
                            mLauncher);
                    mShortcut2.setIcon(temp);
                    mShortcut2.title = res.getString(R.string.menu_hide_app);
                    mShortcut2.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                            "hide_app");
                    shortcutList.add(mShortcut2);

                    ShortcutInfo mShortcut3 = new ShortcutInfo();
                    temp = Utilities.createIconBitmap(
                            res.getDrawable(R.drawable.ic_tool_box_app_manage),
                            mLauncher);
                    mShortcut3.setIcon(temp);
                    mShortcut3.title = res.getString(R.string.menu_appsmanager);
                    mShortcut3.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                            "apps_manager");
                    shortcutList.add(mShortcut3);

                    ShortcutInfo mShortcut4 = new ShortcutInfo();
                    temp = Utilities.createIconBitmap(
                            res.getDrawable(R.drawable.ic_tool_box_data_usage),
                            mLauncher);
                    mShortcut4.setIcon(temp);
                    mShortcut4.title = res.getString(R.string.switch_apnswitch);
                    mShortcut4.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                            "usage_data");
                    shortcutList.add(mShortcut4);

                    ShortcutInfo mShortcut5 = new ShortcutInfo();
                    temp = Utilities.createIconBitmap(
                            res.getDrawable(R.drawable.tnine_search),
                            mLauncher);
                    mShortcut5.setIcon(temp);
                    mShortcut5.title = res.getString(R.string.t9_search);
                    mShortcut5.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                            "t9_search");
                    shortcutList.add(mShortcut5);

                    ShortcutInfo mShortcut6 = new ShortcutInfo();
                    temp = Utilities.createIconBitmap(
                            res.getDrawable(R.drawable.ic_edit_mode),
                            mLauncher);
                    mShortcut6.setIcon(temp);
                    mShortcut6.title = res.getString(R.string.shortcut_edit_mode);
                    mShortcut6.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                            "launcher_edit_mode");
                    shortcutList.add(mShortcut6);

                    ShortcutInfo mShortcut7 = new ShortcutInfo();
                    temp = Utilities.createIconBitmap(
                            res.getDrawable(R.drawable.ic_gestures),
                            mLauncher);
                    mShortcut7.setIcon(temp);
                    mShortcut7.title = res.getString(R.string.setting_guesture_and_buttons);
                    mShortcut7.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                            "gestures");
                    shortcutList.add(mShortcut7);

                    ShortcutInfo mShortcut8 = new ShortcutInfo();
                    temp = Utilities.createIconBitmap(
                            res.getDrawable(R.drawable.ic_switch),
                            mLauncher);
                    mShortcut8.setIcon(temp);
                    mShortcut8.title = res.getString(R.string.launcher_switch);
                    mShortcut8.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                            "setting_switch");
                    shortcutList.add(mShortcut8);

                    ShortcutInfo mShortcut10 = new ShortcutInfo();
                    temp = Utilities.createIconBitmap(
                            res.getDrawable(R.drawable.desktop_lock_on),
                            mLauncher);
                    mShortcut10.setIcon(temp);
                    mShortcut10.title = res.getString(R.string.setting_desktop_lock);
                    mShortcut10.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                            "desktop_lock_switch");
                    shortcutList.add(mShortcut10);

                    ShortcutInfo mShortcut9 = new ShortcutInfo();
                    temp = Utilities.createIconBitmap(
                            res.getDrawable(R.drawable.ic_feedback),
                            mLauncher);
                    mShortcut9.setIcon(temp);
                    mShortcut9.title = res.getString(R.string.feedback);
                    mShortcut9.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                            "feedback");
                    shortcutList.add(mShortcut9);

                    ShortcutInfo mShortcut11 = new ShortcutInfo();
                    temp = Utilities.createIconBitmap(
                            res.getDrawable(R.drawable.ic_eye_protection),
                            mLauncher);
                    mShortcut11.setIcon(temp);
                    mShortcut11.title = res.getString(R.string.eye_protection_mode);
                    mShortcut11.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                            "desktop_eye_protection");
                    shortcutList.add(mShortcut11);

                    ShortcutInfo mShortcut12 = new ShortcutInfo();
                    temp = Utilities.createIconBitmap(
                            res.getDrawable(R.drawable.ic_tool_box_quick_setting),
                            mLauncher);
                    mShortcut12.setIcon(temp);
                    mShortcut12.title = res.getString(R.string.setting_quick_setting);
                    mShortcut12.intent = AppUtil.getIntentURI(mLauncher.getPackageName(),
                            "quick_setting");
                    shortcutList.add(mShortcut12);

                    mLauncher.addToolboxFolder(shortcutList);
                } else if (appInfo.specialTag == 259) {
                    // Tag 259 refuses when a most-used folder already exists. Otherwise it creates
                    // one in a free cell of the screen nearest the centre; if that screen's id is
                    // negative nothing happens and no message is shown.
                    if (LauncherModel.isHaveMostUseFolder()) {
                        new MaterialDialog(mLauncher).setTitle(R.string.notice).setMessage(R.string.mostuse_folder_ishave_dialog_msg).setPositiveButton(R.string.got_it, null).show();
                    }else{
                        List<String> appList = DrawerSortByFavoriteManager.getInstance(mLauncher).getSortFavoriteList();
                        final Workspace workspace = mLauncher.mWorkspace;
                        int page = workspace.getPageNearestToCenterOfScreen();
                        View view = workspace.getChildAt(page == -1 ? workspace.getNextPage() : page);
                        CellLayout layout = (CellLayout) view;

                        long layoutId = workspace.getIdForScreen(layout);
                        if (layoutId >= 0) {
                            int[] cell = new int[2];
                            if (layout.getVacantCell(cell, 1)) {
                                int x = cell[0];
                                int y = cell[1];
                                FolderIcon next = mLauncher.addMostUseFolder(layout,layoutId , x, y);
                                String hideApps = SettingData.getHideAppsPkg(mLauncher);
                                String privateFolder = SettingData.getCommonPrivateFolderApps(mLauncher);
                                // Favourites are added from the end of the list backwards, and
                                // empty entries are skipped.
                                for (int i = appList.size()-1;i>=0;i--) {
                                    if (!appList.get(i).isEmpty()) {
                                        ComponentName componentName = ComponentName
                                                .unflattenFromString(appList.get(i));
                                        ShortcutInfo item = new ShortcutInfo(componentName,mIconCache);
                                        // The saved lists are semicolon-terminated strings, so a
                                        // match needs the trailing ';'; for example "a.b;c.d;"
                                        // matches package "c.d" but not "c".
                                        if (!hideApps.contains(componentName.getPackageName() + ";")
                                                && !privateFolder.contains(componentName.flattenToString() + ";")) {
                                            next.addItem(item);
                                        }
                                    }
                                }
                                // An empty folder is filled instead from workspace shortcuts in
                                // container -101 with a component, leaving out those
                                // isAllAppsShortcutRank accepts.
                                if (next.getFolderInfo().contents.size()==0) {
                                    for (int i = 0;i<LauncherModel.sBgWorkspaceItems.size();i++) {
                                        ItemInfo item = LauncherModel.sBgWorkspaceItems.get(i);
                                        if (item instanceof ShortcutInfo &&
                                                item.container == -101L &&
                                                !mLauncher.isAllAppsShortcutRank((ShortcutInfo)item) &&
                                                item.getIntent()!=null &&
                                                item.getIntent().getComponent()!=null) {
                                            ComponentName componentName = item.getIntent().getComponent();
                                            ShortcutInfo shortcutInfo = new ShortcutInfo(componentName,mIconCache);
                                            next.addItem(shortcutInfo);
                                        }
                                    }
                                }
                            }else {
                                mLauncher.showOutOfSpaceMessage(false);
                            }
                        }
                    }
                } else if (appInfo.specialTag == 260) {
                    // Tag 260 uses the same first-click intro rule as 257. After that it refuses
                    // when game-boost folder keys are already stored.
                    boolean isFirstIn = true;
                    final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mLauncher);
                    boolean everShowIntro = sharedPreferences.getBoolean("KEY_EVER_INTRO_GAMEBOOST_FOLDER", false);
                    if (!everShowIntro) {
                        isFirstIn = false;
                        final MaterialDialog tips = new MaterialDialog(mLauncher);
                        tips.setTitle(R.string.notice).setMessage(R.string.editmode_gameboost_folder_msg).setNegativeButton(R.string.got_it, new View.OnClickListener(){
                            @Override
                            public void onClick(View view){
                                sharedPreferences.edit().putBoolean(KEY_EVER_INTRO_GAMEBOOST_FOLDER, true).apply();
                                tips.dismiss();
                            }
                        });
                        tips.show();
                        tips.setCancel(false);
                        tips.setCanceledOnTouchOutside(false);
                    }
                    if (isFirstIn) {
                        if (SettingData.getFolderGameBoostKeyLong(mLauncher).length>0) {
                            new MaterialDialog(mLauncher).setTitle(R.string.notice).setMessage(R.string.game_folder_exist).setPositiveButton(R.string.got_it, null).show();
                        }else{
                            // A non-cancellable wait dialog is shown while an empty background
                            // task runs; the folder is created in onPostExecute on the main
                            // thread, and the dialog is dismissed there on every path, including
                            // when no cell is free.
                            final ProgressDialog progressDialog = new ProgressDialog(mLauncher, R.style.HoloLightAlertDialog);
                            progressDialog.setMessage(getResources().getString(R.string.please_wait));
                            progressDialog.show();
                            progressDialog.setCancelable(false);
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    final Workspace workspace = mLauncher.mWorkspace;
                                    int page = workspace.getPageNearestToCenterOfScreen();
                                    CellLayout layout = (CellLayout) workspace.getChildAt(
                                            page == -1 ? workspace.getNextPage() : page);
                                    long layoutId = workspace.getIdForScreen(layout);
                                    if (layoutId >= 0) {
                                        int[] cell = new int[2];
                                        if (layout.getVacantCell(cell, 1)) {
                                            mLauncher.addGameFolder(layout, layoutId, cell[0], cell[1]);
                                        } else {
                                            mLauncher.showOutOfSpaceMessage(false);
                                        }
                                    }
                                    progressDialog.dismiss();
                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null});
                        }
                    }
                    EventLogger.trackEvent(mLauncher, "EditModePageView", "Apps_GameBoostFolder");
                }
            } else { // a shortcut
                // Application entries are added as a one-cell shortcut in container -100 at the
                // first free cell of the screen nearest the centre, or the out-of-space message is
                // shown.
                Intent intent = appInfo.intent;
                final Workspace workspace = mLauncher.mWorkspace;
                int page = workspace.getPageNearestToCenterOfScreen();
                View view = workspace.getChildAt(page == -1 ? workspace.getNextPage() : page);
                CellLayout layout = (CellLayout) view;
                long layoutId = workspace.getIdForScreen(layout);
                if (layoutId >= 0) {
                    int[] cell = new int[2];
                    if (layout.getVacantCell(cell, 1)) {
                        int x = cell[0];
                        int y = cell[1];
                        mLauncher.completeAddApplication(intent, -100L, layoutId, x, y);
                    } else {
                        mLauncher.showOutOfSpaceMessage(false);
                    }
                }
            }
        } else if (v instanceof PagedViewWidget) {
            Object itemPlace = v.getTag();
            if(itemPlace instanceof PendingAddKKWidgetInfo){
                 // Any exception from the steps below is swallowed, so a failed add simply does
                 // nothing.
                 try {
                     LauncherAppWidgetInfo appWidgetInfo = ((PendingAddKKWidgetInfo)itemPlace).info;
                     // The placeholder ids open the launcher's widget picker, action picker or
                     // action list and add nothing themselves.
                     if(appWidgetInfo.appWidgetId == -1000) {
                         mLauncher.pickWidgetInLowSdk();
                         EventLogger.trackEvent(mLauncher, "EditModePageView", "Widget_SystemWidget");
                     } else if(appWidgetInfo.appWidgetId == -1001) {
                         mLauncher.pickActionInLowSdk();
                         EventLogger.trackEvent(mLauncher, "EditModePageView", "Widget_SystemAction");
                     } else if(appWidgetInfo.appWidgetId == -1002){
                         GestureActionUtil.showKKAction(mLauncher, mLauncher.mWorkspace);
                         EventLogger.trackEvent(mLauncher, "EditModePageView", "Widget_KKShortcut");
                     } else if(appWidgetInfo.appWidgetId == 8087){
                         // Ids 8087, 8091, 8090 and 8081 need another screen or broadcast first:
                         // the entry is remembered in mPendingAddKKWidgetInfo and the space is
                         // checked with the span passed as both span and size; selectWidget then
                         // places it when its broadcast arrives.
                         mPendingAddKKWidgetInfo = (PendingAddKKWidgetInfo)itemPlace;
                         if(completeAddSpace( mPendingAddKKWidgetInfo.spanX,  mPendingAddKKWidgetInfo.spanY ,  mPendingAddKKWidgetInfo.spanX , mPendingAddKKWidgetInfo.spanY)){
                             // The next provider item id is handed to the other screen, so the id
                             // its result carries matches the item about to be created.
                             int widgetId = (int) LauncherAppState.getLauncherProvider().getNextNewItemId();
                             SelectRahmenActivity.start(mLauncher, widgetId, false);
                         }
                     }else if(appWidgetInfo.appWidgetId == 8089){
                         // Ids 8089 and 8092 are placed straight away, and the event is logged
                         // only when placement worked; for 8092 a broadcast follows a successful
                         // add.
                         if (createCustomWidget(((PendingAddKKWidgetInfo) itemPlace).info, itemPlace, null)) {
                             EventLogger.trackEvent(mLauncher, "EditModePageView", "Widget_KKSwitchWidget");
                         }
                     }else if(appWidgetInfo.appWidgetId == 8091){
                         mPendingAddKKWidgetInfo = (PendingAddKKWidgetInfo)itemPlace;
                         if(completeAddSpace( mPendingAddKKWidgetInfo.spanX,  mPendingAddKKWidgetInfo.spanY ,  mPendingAddKKWidgetInfo.spanX , mPendingAddKKWidgetInfo.spanY)){
                             int widgetId = (int) LauncherAppState.getLauncherProvider().getNextNewItemId();
                             FreeStyleSelectStyleActivity.start(mLauncher, widgetId,false);
                         }
                     }else if(appWidgetInfo.appWidgetId == 8090){
                         mPendingAddKKWidgetInfo = (PendingAddKKWidgetInfo)itemPlace;
                         if(completeAddSpace( mPendingAddKKWidgetInfo.spanX,  mPendingAddKKWidgetInfo.spanY ,  mPendingAddKKWidgetInfo.spanX , mPendingAddKKWidgetInfo.spanY)){
                             ClockSettingActivity.start(mLauncher, 101, false);
                         }
                     }else if(appWidgetInfo.appWidgetId == 8092){
                         if (createCustomWidget(((PendingAddKKWidgetInfo) itemPlace).info, itemPlace, null)) {
                             mLauncher.sendBroadcast(new Intent("com.s8.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
                             EventLogger.trackEvent(mLauncher, "EditModePageView", "Widget_KKBoost");
                         }
                     }else if(appWidgetInfo.appWidgetId == 8081){
                         mPendingAddKKWidgetInfo = (PendingAddKKWidgetInfo)itemPlace;
                         if(completeAddSpace(mPendingAddKKWidgetInfo.spanX,
                                 mPendingAddKKWidgetInfo.spanY,
                                 mPendingAddKKWidgetInfo.spanX,
                                 mPendingAddKKWidgetInfo.spanY)){
                             // This action is one of those setup registers selectWidget for, so
                             // sending it places the pending search widget through that receiver.
                             Intent intent = new Intent("action_create_search_widget_view");
                             intent.putExtra("appWidgetId", (int) LauncherAppState.getLauncherProvider().getNextNewItemId());
                             intent.putExtra(SearchWidget.EXTRA_SHOW_WIDGET_VIEW, false);
                             mLauncher.sendBroadcast(intent);
                         }
                     } else {
                         // Every other id is placed directly without a check beforehand.
                         createCustomWidget(appWidgetInfo, itemPlace, null);
                     }
                } catch (Exception e) {
                }
            }else if(itemPlace  instanceof WallpaperInfo ){
               try  {
                    // Wallpaper entries switch on their type: 48 opens the launcher wallpaper
                    // screen, 49 the system chooser for ACTION_SET_WALLPAPER, 50 a colour picker,
                    // 54 the transparent live wallpaper. Other types do nothing and exceptions are
                    // swallowed.
                    switch (((WallpaperInfo)itemPlace).type){
                        case 48:
                            mLauncher.startWallpaper();
                            EventLogger.trackEvent(mLauncher, "EditModePageView", "Wallpaper_SystemGird");
                            break;
                        case 49:
                            final Intent pickWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
                            mLauncher.startActivity(Intent.createChooser(pickWallpaper, mLauncher.getString(R.string.select_wallpaper)));
                            EventLogger.trackEvent(mLauncher, "EditModePageView", "Wallpaper_SystemList");
                            break;
                        case 50:
                            ColorPickerPreference colorWallpaperPicker = new ColorPickerPreference(mLauncher);
                            colorWallpaperPicker.setKey("pref_desktop_kk_color_wallpaper");
                            colorWallpaperPicker.b(true);
                            colorWallpaperPicker.a(true);
                            colorWallpaperPicker.a(SettingData.getDesktopKKColorWallpaper(mLauncher));
                            colorWallpaperPicker.a();
                            // The chosen colour arrives as an Object and is parsed through its
                            // text into an Integer before it is applied; a parse failure is
                            // ignored.
                            colorWallpaperPicker.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                                @Override
                                public boolean onPreferenceChange(Preference preference, Object newValue) {
                                    try {
                                        Launcher.WallpaperChangedBroadcastReceiver.setKKColorWallpaper(mLauncher, Integer.valueOf(newValue.toString()));
                                    } catch (Exception ex) {
                                    }
                                    return true;
                                }
                            });
                            EventLogger.trackEvent(mLauncher, "EditModePageView", "Wallpaper_KKColor");
                            break;
                        case 54:
                            AppUtil.startLiveWallpaper(mLauncher, TransparentWpaperService.class);
                            EventLogger.trackEvent(mLauncher, "EditModePageView", "Wallpaper_TransLive");
                            break;
                        default:
                            break;
                    }
                }catch (Exception e){

                }

            }
            // Animate some feedback to the click
            final float childOffset = getResources().getDimensionPixelSize(R.dimen.dragViewOffsetY);
            // For every widget-page click, including ones that did nothing, the preview drops by
            // the drag offset over 125 ms and returns over 100 ms, both accelerated.
            final ImageView viewHolding = (ImageView) v.findViewById(R.id.widget_preview);

            AnimatorSet mNavigationVisionAS = LauncherAnimUtils.createAnimatorSet();
            ValueAnimator navigationVisionAnim_A = LauncherAnimUtils.ofFloat(viewHolding, "translationY",
                    childOffset);
            navigationVisionAnim_A.setDuration(125);
            ValueAnimator navigationVisionAnim_B = LauncherAnimUtils.ofFloat(viewHolding, "translationY", 0f);
            navigationVisionAnim_B.setDuration(100);
            mNavigationVisionAS.play(navigationVisionAnim_A).before(navigationVisionAnim_B);
            mNavigationVisionAS.setInterpolator(new AccelerateInterpolator());
            mNavigationVisionAS.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window stops all preview tasks, so no finished task writes to a detached
        // page.
        cancelAllTasks();
    }

    @Override
    protected final void overScroll(float amount) {
        // Over-scrolling uses the accelerated effect from the superclass.
        acceleratedOverScroll(amount);
    }

    /**
     * Used by the parent to get the content width
     */
    public final int getPageContentWidth() {
        // Content width from the first data-ready measure, and 0 before that.
        return mContentWidth;
    }

    @Override
    protected final void screenScrolled(int screenCenter) {
    }

    @Override
    protected final void snapToPage(int whichPage, int delta, int duration) {
        // After snapping starts, tasks on the side being moved towards (from the current page
        // onwards) get a freshly computed priority and the rest get the lowest. For example,
        // moving from 2 to 3 recomputes tasks on pages 2 and up and lowers page 1; if both pages
        // are equal every task is lowered.
        super.snapToPage(whichPage, delta, duration);

        if (mRunningTasks != null) {
            for (AppsCustomizeAsyncTask task : mRunningTasks) {
                if (mNextPage > mCurrentPage && task.page >= mCurrentPage) {
                    task.threadPriority = getThreadPriorityForPage(task.page);
                } else if (mNextPage < mCurrentPage && task.page <= mCurrentPage) {
                    task.threadPriority = getThreadPriorityForPage(task.page);
                } else {
                    task.threadPriority = Process.THREAD_PRIORITY_LOWEST;
                }
            }
        }
    }

    @Override
    protected final String getCurrentPageDescription() {
        // The page shown while snapping is the target page, and the description uses it 1-based
        // with the page count of the current set; for example page 0 of 3 is formatted with 1 and
        // 3.
        int page = (mNextPage != -1) ? mNextPage : mCurrentPage;
        int stringId = R.string.apps_customize_apps_scroll_format;
        int count = 0;

        if (mContentType == ContentType.TOOL) {
            count = mNumToolsPages;
        } else if (mContentType == ContentType.APP) {
            count = mNumAppsPages;
        } else if (mContentType == ContentType.WIDGET) {
            stringId = R.string.apps_customize_widgets_scroll_format;
            count = mNumWidgetPages;
        }else if (mContentType == ContentType.WALLPAPER) {
            stringId = R.string.wallpapers_tab_label;
            count = mNumWallpaperPages;
        } else {
            throw new RuntimeException("Invalid ContentType");
        }

        return String.format(getContext().getString(stringId), page + 1, count);
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Only the child is passed on, to the superclass's one-argument form.
        super.onChildViewAdded(child);
    }

    public final void setContentType(int type) {
        // The current page is kept when the type stays the same and reset to 0 when it changes,
        // and the pages are then rebuilt. Page counts and the cell grid are left as they are.
        int page = getCurrentPage();
        if (mContentType != type) {
            page = 0;
        }
        mContentType = type;
        invalidatePageData(page, false);
    }

    public final void setup(Launcher launcher, DragController dragController) {
        // Must run before the view is measured. One receiver is registered under four filters so
        // that each action can place the pending widget, and destory's single unregister covers
        // them all.
        mLauncher = launcher;
        mDragController = dragController;
        mLauncher.registerReceiver(selectWidget, new IntentFilter(RahmenConstants.ACTION_CREATE_RAHMEN_WIDGET));
        mLauncher.registerReceiver(selectWidget, new IntentFilter("com.s8.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE"));
        mLauncher.registerReceiver(selectWidget, new IntentFilter("action_clock_view_update"));
        mLauncher.registerReceiver(selectWidget, new IntentFilter("action_create_search_widget_view"));
    }

    public final void destory(){
        // unregisterReceiver throws for a receiver that was never registered, and any such
        // exception is ignored, so calling this more than once or without setup does nothing.
        try{
            mLauncher.unregisterReceiver(selectWidget);
        }catch (Exception e){}
    }


    private BroadcastReceiver selectWidget = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any registered action places the remembered widget on the screen nearest the centre,
            // in container -100, at {-1, -1} with its own spans, and forgets it; without a
            // remembered widget the broadcast is ignored.
            if (mPendingAddKKWidgetInfo != null) {
                Workspace workspace = mLauncher.mWorkspace;
                long screenId = workspace.getIdForScreen((CellLayout) workspace.getChildAt(workspace.getPageNearestToCenterOfScreen()));
                int[] loc = new int[]{-1, -1};
                int[] span = {mPendingAddKKWidgetInfo.spanX, mPendingAddKKWidgetInfo.spanY};
                mLauncher.addKKWidgetFromDrop(mPendingAddKKWidgetInfo, -100L, screenId, loc, span);
                mPendingAddKKWidgetInfo = null;
            }
        }
    };

    @Override
    protected final void setPageIndicator(boolean force) {
        // After the superclass sets up the indicator, it is switched to the normal indicator type
        // when present.
        super.setPageIndicator(force);
        PageIndicator pageIndicator = getPageIndicator();
        if (pageIndicator != null) {
            pageIndicator.setmIndicatorType(PageIndicator.TYPE_NORMAL);
        }
    }

}
