package com.s8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** A page of the desktop or of the dock: a grid of cells that holds icons and widgets. */
public class CellLayout extends ViewGroup {
    private int mCountX;
    private int mCountY;
    private int mCellWidth;
    private int mCellHeight;
    private boolean[][] mOccupied;
    private final ShortcutAndWidgetContainer mShortcutsAndWidgets;
    /** The dock page that this layout is, in the dock's screen id encoding (see Hotseat). */
    long mHotseatScreenId;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShortcutsAndWidgets = new ShortcutAndWidgetContainer(context);
        addView(mShortcutsAndWidgets);
        setGridSize(4, 5);
    }

    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        mOccupied = new boolean[x][y];
        for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
            markCells(mShortcutsAndWidgets.getChildAt(i), true);
        }
        requestLayout();
    }

    /** How strongly the page's background shows, 0..255; the drawer's pages show it while they are edited. */
    public void setBackgroundAlpha(int alpha) {
        if (getBackground() != null) {
            getBackground().setAlpha(alpha);
        }
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    /** Adds the view at its cells, when they lie in the grid. */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        if (params.cellX < 0 || params.cellY < 0 || params.cellX + params.cellHSpan > mCountX
                || params.cellY + params.cellVSpan > mCountY) {
            return false;
        }
        if (childId != -1) {
            child.setId(childId);
        }
        mShortcutsAndWidgets.addView(child, index, params);
        if (markCells) {
            markCells(child, true);
        }
        return true;
    }

    @Override
    public void removeView(View view) {
        if (view.getParent() == mShortcutsAndWidgets) {
            markCells(view, false);
            mShortcutsAndWidgets.removeView(view);
        } else {
            super.removeView(view);
        }
    }

    public void removeAllItems() {
        mShortcutsAndWidgets.removeAllViews();
        mOccupied = new boolean[mCountX][mCountY];
    }

    private void markCells(View view, boolean occupied) {
        if (!(view.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        if (!lp.isLockedToGrid) {
            return;
        }
        for (int x = lp.cellX; x < lp.cellX + lp.cellHSpan && x < mCountX; x++) {
            for (int y = lp.cellY; y < lp.cellY + lp.cellVSpan && y < mCountY; y++) {
                if (x >= 0 && y >= 0) {
                    mOccupied[x][y] = occupied;
                }
            }
        }
    }

    public boolean isOccupied(int x, int y) {
        return x >= 0 && y >= 0 && x < mCountX && y < mCountY && mOccupied[x][y];
    }

    /** The view that covers the cell, or null. */
    public View getChildAt(int x, int y) {
        return mShortcutsAndWidgets.getChildAt(x, y);
    }

    /** Finds the first free area of the span, row by row; cellXY takes its top left cell. */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        return findVacantCell(cellXY, spanX, spanY, mCountX, mCountY, mOccupied);
    }


    /** The first free square of span cells in a grid of occupied cells, row by row. */
    static boolean findVacantCell(int[] vacant, int span, int xCount, int yCount, boolean[][] occupied) {
        return findVacantCell(vacant, span, span, xCount, yCount, occupied);
    }

    /** The first free place of spanX by spanY cells in a grid of occupied cells, row by row. */
    private static boolean findVacantCell(int[] vacant, int spanX, int spanY, int xCount, int yCount,
                                          boolean[][] occupied) {
        for (int y = 0; y + spanY <= yCount; y++) {
            for (int x = 0; x + spanX <= xCount; x++) {
                if (isFree(occupied, x, y, spanX, spanY)) {
                    vacant[0] = x;
                    vacant[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isFree(boolean[][] occupied, int x, int y, int spanX, int spanY) {
        for (int i = x; i < x + spanX; i++) {
            for (int j = y; j < y + spanY; j++) {
                if (occupied[i][j]) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The cell under a point of this layout, clamped to the grid. */
    public int[] pointToCell(int x, int y) {
        int cellX = mCellWidth == 0 ? 0 : (x - getPaddingLeft()) / mCellWidth;
        int cellY = mCellHeight == 0 ? 0 : (y - getPaddingTop()) / mCellHeight;
        return new int[] {Math.max(0, Math.min(mCountX - 1, cellX)), Math.max(0, Math.min(mCountY - 1, cellY))};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        mCellWidth = (width - getPaddingLeft() - getPaddingRight()) / mCountX;
        mCellHeight = (height - getPaddingTop() - getPaddingBottom()) / mCountY;
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight);
        mShortcutsAndWidgets.measure(
                MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mShortcutsAndWidgets.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(),
                b - t - getPaddingBottom());
    }

    /** Where a child stands: its cells, and, once measured, its pixels. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;
        /** False for a view that floats over the grid and occupies no cells. */
        public boolean isLockedToGrid = true;
        int x;
        int y;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }

        void setup(int cellWidth, int cellHeight) {
            width = cellHSpan * cellWidth - leftMargin - rightMargin;
            height = cellVSpan * cellHeight - topMargin - bottomMargin;
            x = cellX * cellWidth + leftMargin;
            y = cellY * cellHeight + topMargin;
        }
    }

    // folders
    private final java.util.ArrayList<FolderRingAnimator> mFolderOuterRings = new java.util.ArrayList<FolderRingAnimator>();
    private final int[] mFolderLeaveBehindCell = {-1, -1};

    /** Draws the rings of a folder that an item is dragged over, until hideFolderAccept. */
    public void showFolderAccept(FolderRingAnimator fra) {
        mFolderOuterRings.add(fra);
        invalidate();
    }

    public void hideFolderAccept(FolderRingAnimator fra) {
        mFolderOuterRings.remove(fra);
        invalidate();
    }

    /** Marks the cell of the folder that is open with a ring, until clearFolderLeaveBehind. */
    public void setFolderLeaveBehindCell(int x, int y) {
        mFolderLeaveBehindCell[0] = x;
        mFolderLeaveBehindCell[1] = y;
        invalidate();
    }

    public void clearFolderLeaveBehind() {
        setFolderLeaveBehindCell(-1, -1);
    }

    /** The folder rings lie under the icons. */
    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        for (FolderRingAnimator fra : mFolderOuterRings) {
            fra.draw(canvas, getPaddingLeft() + fra.mCellX * mCellWidth, getPaddingTop() + fra.mCellY * mCellHeight,
                    mCellWidth);
        }
        View folder = getChildAt(mFolderLeaveBehindCell[0], mFolderLeaveBehindCell[1]);
        if (folder instanceof FolderIcon) {
            ((FolderIcon) folder).mFolderRingAnimator.drawLeaveBehind(canvas,
                    getPaddingLeft() + mFolderLeaveBehindCell[0] * mCellWidth,
                    getPaddingTop() + mFolderLeaveBehindCell[1] * mCellHeight, mCellWidth);
        }
        super.dispatchDraw(canvas);
    }

    // the edit mode

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    /** The icons and widgets are drawn into a hardware layer while the pages move. */
    public void enableHardwareLayer(boolean hasLayer) {
        mShortcutsAndWidgets.setLayerType(hasLayer ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    /** The first free square of span cells, row by row; vacant takes its top left cell. */
    public boolean getVacantCell(int[] vacant, int span) {
        return findCellForSpan(vacant, span, span);
    }

    /** A system widget's span, from the least size its provider asks; other items keep theirs. */
    static void calculateSpans(ItemInfo info) {
        if (info instanceof com.s8.launcher.widget.PendingAddWidgetInfo) {
            int[] span = Launcher.getSpanForWidget(LauncherAppState.getContext(),
                    ((com.s8.launcher.widget.PendingAddWidgetInfo) info).info);
            info.spanX = span[0];
            info.spanY = span[1];
        }
    }
}
