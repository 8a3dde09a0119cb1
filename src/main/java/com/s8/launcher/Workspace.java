package com.s8.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.GestureActionUtil;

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
        loadGestureFlags(getContext());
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

    public void moveToDefaultScreen(boolean animate) {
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

    // the edit mode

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

    // desktop gestures: each runs the action stored for it (GestureActionUtil) while its flag is on

    /** The flags as AppChooserActivity sets them: a kind of gesture is on while one of its gestures has an action. */
    static void loadGestureFlags(Context c) {
        mSwipeGestureOn = SettingData.getGuestureSwipeUp(c) != 0 || SettingData.getGuestureSwipeDown(c) != 0;
        mPinchGestureOn = SettingData.getGuesturePinchIn(c) != 0 || SettingData.getGuesturePinchOut(c) != 0;
        mDoubleTapGestureOn = SettingData.getGuestureDesktopDoubleTap(c) != 0;
        sTwoFingersUpDownOn = SettingData.getGuestureTwoFingersUp(c) != 0 || SettingData.getGuestureTwoFingersDown(c) != 0;
        sTwoFingersRotateOn = SettingData.getGuestureTwoFingersRotateCCW(c) != 0
                || SettingData.getGuestureTwoFingersRotateCW(c) != 0;
    }

    private static final int GESTURE_NONE = 0, GESTURE_SWIPE = 1, GESTURE_TWO_FINGERS = 2, GESTURE_DONE = 3;
    /** What this touch is: a gesture takes it from the pages, which get a cancel and see no more of it. */
    private int mGestureState;
    private float mGestureDownX, mGestureDownY;
    /** Where the two fingers were when the second came down: x0, y0, x1, y1. */
    private float[] mTwoFingers;
    private GestureDetector mDoubleTapDetector;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mDoubleTapGestureOn) {
            if (mDoubleTapDetector == null) {
                mDoubleTapDetector = new GestureDetector(getContext(), new DoubleTapListener());
            }
            mDoubleTapDetector.onTouchEvent(ev);
        }
        int slop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mGestureDownX = ev.getX();
                mGestureDownY = ev.getY();
                mGestureState = GESTURE_NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mGestureState == GESTURE_NONE && ev.getPointerCount() == 2
                        && (mPinchGestureOn || sTwoFingersUpDownOn || sTwoFingersRotateOn)) {
                    mTwoFingers = new float[] {ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1)};
                    takeTouch(ev, GESTURE_TWO_FINGERS);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mGestureState == GESTURE_TWO_FINGERS && ev.getPointerCount() >= 2) {
                    String key = twoFingersGesture(ev, slop);
                    if (key != null) {
                        mGestureState = GESTURE_DONE;
                        if (!key.isEmpty()) {
                            GestureActionUtil.runGesture(mLauncher, key);
                        }
                    }
                } else if (mGestureState == GESTURE_NONE && mSwipeGestureOn && ev.getPointerCount() == 1
                        && Math.abs(ev.getY() - mGestureDownY) > slop && Math.abs(ev.getX() - mGestureDownX) < slop) {
                    // up or down before the pages took it as a move sideways
                    takeTouch(ev, GESTURE_SWIPE);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mGestureState == GESTURE_TWO_FINGERS) {
                    mGestureState = GESTURE_DONE;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mGestureState == GESTURE_SWIPE) {
                    GestureActionUtil.runGesture(mLauncher, ev.getY() < mGestureDownY
                            ? "pref_guesture_swipe_up" : "pref_guesture_swipe_down");
                }
                break;
        }
        if (mGestureState == GESTURE_NONE) {
            return super.dispatchTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mGestureState = GESTURE_NONE;
        }
        return true;
    }

    private void takeTouch(MotionEvent ev, int state) {
        mGestureState = state;
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * The two-finger gesture once told apart: a turn of more than 30 degrees, the fingers' distance changed by a
     * quarter, or both moved up or down together; "" when its kind is off, null while it is none of them yet.
     */
    private String twoFingersGesture(MotionEvent ev, int slop) {
        float[] from = mTwoFingers;
        double turn = Math.IEEEremainder(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0))
                - Math.atan2(from[3] - from[1], from[2] - from[0]), 2 * Math.PI);
        double fromSpan = Math.hypot(from[2] - from[0], from[3] - from[1]);
        double span = Math.hypot(ev.getX(1) - ev.getX(0), ev.getY(1) - ev.getY(0));
        float moveY = (ev.getY(0) + ev.getY(1) - from[1] - from[3]) / 2;
        if (Math.abs(turn) > Math.PI / 6) {
            // y grows downwards: a growing angle turns clockwise
            return !sTwoFingersRotateOn ? ""
                    : turn > 0 ? "pref_guesture_two_fingers_rotate_cw" : "pref_guesture_two_fingers_rotate_ccw";
        }
        if (Math.abs(span - fromSpan) > Math.max(slop, fromSpan / 4)) {
            return !mPinchGestureOn ? "" : span < fromSpan ? "pref_guesture_pinch_in" : "pref_guesture_pinch_out";
        }
        if (Math.abs(moveY) > 2 * slop) {
            return !sTwoFingersUpDownOn ? ""
                    : moveY < 0 ? "pref_guesture_two_fingers_up" : "pref_guesture_two_fingers_down";
        }
        return null;
    }

    /** A double tap on a free spot of the page runs the double tap's action. */
    private final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            CellLayout page = (CellLayout) getChildAt(getCurrentPage());
            if (page != null) {
                int[] cell = page.pointToCell((int) (e.getX() + getScrollX()) - page.getLeft(),
                        (int) e.getY() - page.getTop());
                if (page.getChildAt(cell[0], cell[1]) == null) {
                    GestureActionUtil.runGesture(mLauncher, "pref_guesture_desktop_double_tap");
                }
            }
            return true;
        }
    }
}
