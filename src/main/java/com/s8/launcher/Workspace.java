package com.s8.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/** The desktop: its pages of icons and widgets, side by side. */
public class Workspace extends PagedView implements DropTarget, DragSource {
    static final String KEY_DEFAULT_PAGE = "workspace_default_page";
    /** The desktop gestures that have an action set: swipe up or down, pinch, double tap, two fingers. */
    public static boolean mSwipeGestureOn;
    public static boolean mPinchGestureOn;
    public static boolean mDoubleTapGestureOn;
    public static boolean sTwoFingersUpDownOn;
    public static boolean sTwoFingersRotateOn;
    private Launcher mLauncher;
    private final HashMap<Long, CellLayout> mWorkspaceScreens = new HashMap<Long, CellLayout>();
    private final ArrayList<Long> mScreenOrder = new ArrayList<Long>();
    private int mDefaultPage;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(Launcher launcher) {
        mLauncher = launcher;
        mDefaultPage = prefs().getInt(KEY_DEFAULT_PAGE, 0);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    void removeAllWorkspaceScreens() {
        removeAllViews();
        mWorkspaceScreens.clear();
        mScreenOrder.clear();
    }

    CellLayout insertNewWorkspaceScreen(long screenId) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        CellLayout page = new CellLayout(getContext());
        page.setGridSize((int) grid.numColumns, (int) grid.numRows);
        page.setOnLongClickListener(mLauncher);
        mWorkspaceScreens.put(screenId, page);
        mScreenOrder.add(screenId);
        addView(page);
        return page;
    }

    public CellLayout getScreenWithId(long screenId) {
        return mWorkspaceScreens.get(screenId);
    }

    public long getIdForScreen(CellLayout layout) {
        for (Long id : mScreenOrder) {
            if (mWorkspaceScreens.get(id) == layout) {
                return id;
            }
        }
        return -1;
    }

    public long getScreenIdForPageIndex(int index) {
        return index >= 0 && index < mScreenOrder.size() ? mScreenOrder.get(index) : -1;
    }

    public ArrayList<CellLayout> getWorkspaceAndHotseatCellLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        for (int i = 0; i < getChildCount(); i++) {
            layouts.add((CellLayout) getChildAt(i));
        }
        if (mLauncher.getHotseat() != null) {
            layouts.add(mLauncher.getHotseat().getLayout());
        }
        return layouts;
    }

    /** Puts the item's view at its cells: of a desktop page, or of the dock for container -101. */
    void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        CellLayout layout;
        if (container == -101L) {
            Hotseat hotseat = mLauncher.getHotseat();
            layout = hotseat.getLayout();
            int order = hotseat.getOrderFromScreenId(screenId);
            x = hotseat.getCellXFromOrder(order);
            y = hotseat.getCellYFromOrder(order);
        } else {
            layout = getScreenWithId(screenId);
        }
        if (layout == null) {
            return;
        }
        child.setOnLongClickListener(mLauncher);
        layout.addViewToCellLayout(child, -1, LauncherModel.getCellLayoutChildId(container, screenId, x, y),
                new CellLayout.LayoutParams(x, y, spanX, spanY), true);
    }

    public void setDefaultPage() {
        mDefaultPage = getCurrentPage();
        prefs().edit().putInt(KEY_DEFAULT_PAGE, mDefaultPage).apply();
    }

    public int getDefaultPage() {
        return Math.min(mDefaultPage, Math.max(0, getChildCount() - 1));
    }

    void moveToDefaultScreen(boolean animate) {
        if (animate) {
            snapToPage(getDefaultPage());
        } else {
            setCurrentPage(getDefaultPage());
        }
    }

    public void buildPageHardwareLayers() {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (page.getWidth() > 0 && page.getHeight() > 0) {
                page.buildLayer();
            }
        }
    }

    public boolean isInOverviewMode() {
        return mLauncher.isOverviewVisible();
    }

    /** The icon view of the desktop or dock item with that id, or null. */
    public BubbleTextView getViewForId(int id) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ShortcutAndWidgetContainer container = layout.getShortcutsAndWidgets();
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof BubbleTextView && child.getTag() instanceof ItemInfo
                        && ((ItemInfo) child.getTag()).id == id) {
                    return (BubbleTextView) child;
                }
            }
        }
        return null;
    }

    /** The icon of an icon view: the drawable above its label. */
    public static android.graphics.drawable.Drawable getTextViewIcon(android.widget.TextView tv) {
        return tv.getCompoundDrawables()[1];
    }

    void startDrag(View child) {
        mLauncher.getDragController().startDrag(child, this, child.getTag(), DragController.DRAG_ACTION_MOVE);
    }

    @Override
    public boolean isDropEnabled() {
        return getChildCount() > 0;
    }

    private CellLayout currentLayout() {
        return (CellLayout) getChildAt(getNextPage());
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return mLauncher.findDropCell(d, currentLayout()) != null;
    }

    @Override
    public void onDrop(DragObject d) {
        CellLayout layout = currentLayout();
        mLauncher.dropItem(d, layout, -100L, getIdForScreen(layout));
    }

    @Override
    public void onDragEnter(DragObject d) {
    }

    @Override
    public void onDragOver(DragObject d) {
        mLauncher.dragOver(d, currentLayout());
    }

    @Override
    public void onDragExit(DragObject d) {
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(this, outRect);
    }

    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        mLauncher.onItemDropCompleted(d, success);
    }

    // the edit mode (issue 16)

    /** The size in pixels that an item of spanX by spanY cells takes on the page on screen. */
    int[] estimateItemSize(int spanX, int spanY, boolean springLoaded) {
        CellLayout page = currentLayout();
        if (page == null) {
            return new int[] {0, 0};
        }
        return new int[] {spanX * page.getMeasuredWidth() / page.getCountX(),
                spanY * page.getMeasuredHeight() / page.getCountY()};
    }

    /** The desktop draws no outline of an item dragged onto it, so nothing is made ready for one. */
    void onDragStartedWithItem(View v) {
    }

    void onDragStartedWithItem(PendingAddItemInfo info, android.graphics.Bitmap outline, boolean clipAlpha) {
    }

    /** Drags a copy of the view's item, as a panel's icon is dragged onto the desktop. */
    void beginDragShared(View child, DragSource source) {
        mLauncher.getDragController().startDrag(child, source, child.getTag(), DragController.DRAG_ACTION_COPY);
    }
}
