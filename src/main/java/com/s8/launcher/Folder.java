package com.s8.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galaxys9.launcher.R;
import com.s8.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The open folder: its apps in a grid of the settings' columns and rows, in reading order, and its title, which
 * the user edits to rename it. A tap on an app goes to the launcher, which starts it.
 */
public class Folder extends LinearLayout implements FolderInfo.FolderListener, TextView.OnEditorActionListener {
    private final Launcher mLauncher;
    private FolderInfo mInfo;
    private FolderIcon mFolderIcon;
    private DragController mDragController;
    private GridLayout mContent;
    private EditText mFolderName;
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCountX;
    private int mCountY;
    private boolean mDestroyed;
    private final ArrayList<View> mItemsInReadingOrder = new ArrayList<View>();
    private boolean mItemsInvalidated = true;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
        mFillPaint.setColor(context.getResources().getColor(R.color.folder_fill));
        setWillNotDraw(false);
    }

    static Folder fromXml(Launcher launcher) {
        return (Folder) LayoutInflater.from(launcher).inflate(R.layout.folder_open, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = (GridLayout) findViewById(R.id.folder_content);
        mFolderName = (EditText) findViewById(R.id.folder_name);
        mFolderName.setOnEditorActionListener(this);
        mFolderName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                doneEditingFolderName();
            }
        });
    }

    void setFillPaintColor(int color) {
        mFillPaint.setColor(color);
        invalidate();
    }

    void setDragController(DragController controller) {
        mDragController = controller;
    }

    FolderIcon getFolderIcon() {
        return mFolderIcon;
    }

    void setFolderIcon(FolderIcon icon) {
        mFolderIcon = icon;
    }

    FolderInfo getInfo() {
        return mInfo;
    }

    /** Shows the folder's apps, in their stored order; new ones and gaps are put in reading order and stored. */
    void bind(FolderInfo info) {
        mInfo = info;
        mCountX = SettingData.getMaxFolderGridColumn(mLauncher);
        mCountY = SettingData.getMaxFolderGridRow(mLauncher);
        mContent.removeAllViews();
        mContent.setColumnCount(mCountX);
        for (ShortcutInfo item : info.contents) {
            createAndAddShortcut(item);
        }
        arrange();
        mFolderName.setText(info.title);
        info.addListener(this);
    }

    private View createAndAddShortcut(ShortcutInfo item) {
        BubbleTextView view = (BubbleTextView) LayoutInflater.from(getContext()).inflate(R.layout.application,
                mContent, false);
        view.applyFromShortcutInfo(item, mLauncher.mIconCache);
        view.setOnClickListener(mLauncher);
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.width = getResources().getDimensionPixelSize(R.dimen.folder_cell_width);
        lp.height = getResources().getDimensionPixelSize(R.dimen.folder_cell_height);
        mContent.addView(view, lp);
        mItemsInvalidated = true;
        return view;
    }

    /** The place of an item in reading order; items without a place come last. */
    private int rank(View v) {
        ItemInfo item = (ItemInfo) v.getTag();
        return item.cellX < 0 || item.cellY < 0 ? Integer.MAX_VALUE : item.cellY * mCountX + item.cellX;
    }

    /** Puts the item at the place of that rank and stores it there when it was elsewhere. */
    private void placeAt(View v, int rank) {
        ShortcutInfo item = (ShortcutInfo) v.getTag();
        int x = rank % mCountX;
        int y = rank / mCountX;
        GridLayout.LayoutParams lp = (GridLayout.LayoutParams) v.getLayoutParams();
        lp.columnSpec = GridLayout.spec(x);
        lp.rowSpec = GridLayout.spec(y);
        v.setLayoutParams(lp);
        if (item.cellX != x || item.cellY != y || item.container != mInfo.id) {
            LauncherModel.addOrMoveItemInDatabase(mLauncher, item, mInfo.id, 0, x, y);
        }
        mItemsInvalidated = true;
    }

    /** Closes the gaps: the items take ranks 0, 1, 2... in their reading order. */
    private void arrange() {
        ArrayList<View> items = new ArrayList<View>(getItemsInReadingOrder());
        for (int i = 0; i < items.size(); i++) {
            placeAt(items.get(i), i);
        }
    }

    public ArrayList<View> getItemsInReadingOrder() {
        if (mItemsInvalidated) {
            mItemsInReadingOrder.clear();
            for (int i = 0; i < mContent.getChildCount(); i++) {
                mItemsInReadingOrder.add(mContent.getChildAt(i));
            }
            Collections.sort(mItemsInReadingOrder, (a, b) -> Integer.compare(rank(a), rank(b)));
            mItemsInvalidated = false;
        }
        return mItemsInReadingOrder;
    }

    public int getItemCount() {
        return mContent.getChildCount();
    }

    public boolean isFull() {
        return getItemCount() >= mCountX * mCountY;
    }

    /** The folder lost its last item and takes no more. */
    public boolean isDestroyed() {
        return mDestroyed;
    }

    private View getViewForInfo(ShortcutInfo item) {
        for (int i = 0; i < mContent.getChildCount(); i++) {
            if (mContent.getChildAt(i).getTag() == item) {
                return mContent.getChildAt(i);
            }
        }
        return null;
    }

    void hideItem(ShortcutInfo item) {
        getViewForInfo(item).setVisibility(INVISIBLE);
    }

    /** The item shows again, in the folder and in the icon's preview. */
    void showItem(ShortcutInfo item) {
        getViewForInfo(item).setVisibility(VISIBLE);
        mFolderIcon.invalidate();
    }

    /** An item is being dropped on the folder's icon: the gaps close so that it comes right after the others. */
    void notifyDrop() {
        arrange();
    }

    @Override
    public void onAdd(ShortcutInfo item) {
        View view = createAndAddShortcut(item);
        boolean[] taken = new boolean[getItemCount()];
        for (View v : getItemsInReadingOrder()) {
            int rank = rank(v);
            if (v != view && rank < taken.length) {
                taken[rank] = true;
            }
        }
        int free = 0;
        while (taken[free]) {
            free++;
        }
        placeAt(view, free);
    }

    /** A removed item leaves a gap, so the others stay where the user sees them. */
    @Override
    public void onRemove(ShortcutInfo item, boolean animate) {
        View view = getViewForInfo(item);
        if (view != null) {
            mContent.removeView(view);
            mItemsInvalidated = true;
        }
        mDestroyed = mInfo.contents.isEmpty();
    }

    @Override
    public void onTitleChanged(CharSequence title) {
        if (!mFolderName.getText().toString().equals(String.valueOf(title))) {
            mFolderName.setText(title);
        }
    }

    @Override
    public void onItemsChanged() {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            doneEditingFolderName();
            mFolderName.clearFocus();
            return true;
        }
        return false;
    }

    /** The title typed becomes the folder's, in the database too, and the keyboard goes. */
    void doneEditingFolderName() {
        String title = mFolderName.getText().toString();
        if (!title.equals(String.valueOf(mInfo.title))) {
            mInfo.setTitle(title);
            LauncherModel.updateItemInDatabase(mLauncher, mInfo);
        }
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /** Shows the folder in the middle of the launcher's drag layer and marks it open. */
    public void animateOpen() {
        if (getParent() == null) {
            mLauncher.getDragLayer().addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mInfo.opened = true;
        setAlpha(0f);
        setScaleX(0.8f);
        setScaleY(0.8f);
        animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(150).start();
    }

    /** Ends a rename, marks the folder closed and takes it off the screen once it has faded out. */
    public void animateClosed() {
        doneEditingFolderName();
        mInfo.opened = false;
        animate().alpha(0f).scaleX(0.8f).scaleY(0.8f).setDuration(150).withEndAction(() -> {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getResources().getDisplayMetrics().density * 16;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, mFillPaint);
    }
}
