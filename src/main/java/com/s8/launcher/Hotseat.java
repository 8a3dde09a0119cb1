package com.s8.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The dock: one row of icons below the desktop. An item of the dock (container -101) keeps its place as its
 * screen: the position in the row, or 1000 + page * 100 + position for a page after the first.
 */
public class Hotseat extends FrameLayout implements DropTarget {
    private Launcher mLauncher;
    private CellLayout mContent;
    private boolean mIsVertical;
    private BubbleTextView mAllAppsButton;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(Launcher launcher) {
        mLauncher = launcher;
        mContent = new CellLayout(launcher);
        mContent.mHotseatScreenId = 0;
        mContent.setGridSize(launcher.getResources().getInteger(com.galaxys9.launcher.R.integer.hotseat_cell_count), 1);
        mContent.setOnLongClickListener(launcher);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mAllAppsButton = (BubbleTextView) android.view.LayoutInflater.from(launcher)
                .inflate(com.galaxys9.launcher.R.layout.application, mContent, false);
        mAllAppsButton.setAllAppsShortcut(true, null);
        mAllAppsButton.setId(com.galaxys9.launcher.R.id.all_apps_button);
        mAllAppsButton.setText(com.galaxys9.launcher.R.string.all_apps_button_label);
        mAllAppsButton.setContentDescription(launcher.getString(com.galaxys9.launcher.R.string.all_apps_button_label));
        mAllAppsButton.setOnClickListener(launcher);
        addAllAppsButton();
    }

    /** The dock's middle cell holds the button that opens the app drawer. */
    static int getAllAppsButtonRank(Context context) {
        return context.getResources().getInteger(com.galaxys9.launcher.R.integer.hotseat_cell_count) / 2;
    }

    private void addAllAppsButton() {
        int rank = getAllAppsButtonRank(getContext());
        mContent.addViewToCellLayout(mAllAppsButton, -1, -1, new CellLayout.LayoutParams(getCellXFromOrder(rank),
                getCellYFromOrder(rank), 1, 1), true);
    }

    View getAllAppsButton() {
        return mAllAppsButton;
    }

    CellLayout getLayout() {
        return mContent;
    }

    public CellLayout getCurLayout() {
        return mContent;
    }

    public boolean getVertical() {
        return mIsVertical;
    }

    public int getOrderInHotseat(int x, int y) {
        return mIsVertical ? y : x;
    }

    int getOrderFromScreenId(long screenId) {
        return (int) (screenId >= 1000 ? screenId % 100 : screenId);
    }

    int getCellXFromOrder(int order) {
        return mIsVertical ? 0 : order;
    }

    int getCellYFromOrder(int order) {
        return mIsVertical ? order : 0;
    }

    void resetLayout() {
        mContent.removeAllItems();
        addAllAppsButton();
    }

    @Override
    public boolean isDropEnabled() {
        return true;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return (d.dragInfo instanceof ShortcutInfo || d.dragInfo instanceof FolderInfo)
                && mLauncher.findDropCell(d, mContent) != null;
    }

    @Override
    public void onDrop(DragObject d) {
        mLauncher.dropItem(d, mContent, -101L, -1L);
    }

    @Override
    public void onDragEnter(DragObject d) {
    }

    @Override
    public void onDragOver(DragObject d) {
        mLauncher.dragOver(d, mContent);
    }

    @Override
    public void onDragExit(DragObject d) {
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(this, outRect);
    }
}
