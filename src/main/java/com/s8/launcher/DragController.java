package com.s8.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.s8.launcher.graphics.DragPreviewProvider;

import java.util.ArrayList;

/** Drags an item under the finger across the drag layer and hands it to the drop target below the finger. */
public class DragController {
    public static final int DRAG_ACTION_MOVE = 0;
    public static final int DRAG_ACTION_COPY = 1;
    private final Launcher mLauncher;
    private DragLayer mDragLayer;
    private final ArrayList<DropTarget> mDropTargets = new ArrayList<DropTarget>();
    private DropTarget.DragObject mDragObject;
    private DropTarget mLastDropTarget;
    private int mMotionDownX;
    private int mMotionDownY;

    public DragController(Launcher launcher) {
        mLauncher = launcher;
    }

    void setDragLayer(DragLayer dragLayer) {
        mDragLayer = dragLayer;
    }

    public void addDropTarget(DropTarget target) {
        mDropTargets.add(target);
    }

    public boolean isDragging() {
        return mDragObject != null;
    }

    /** Starts dragging a view from where the finger is; a move hides the view until the drop ends. */
    public void startDrag(View v, DragSource source, Object dragInfo, int dragAction) {
        int padding = new DragPreviewProvider(v).previewPadding;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth() + padding), Math.max(1, v.getHeight() + padding),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(padding / 2f, padding / 2f);
        v.draw(canvas);
        startDrag(v, bitmap, source, dragInfo, dragAction, new android.graphics.Point(-padding / 2, -padding / 2), 1f);
    }

    /** Starts dragging the bitmap from the view's place, moved by dragOffset, at the scale it is drawn. */
    public void startDrag(View v, Bitmap bitmap, DragSource source, Object dragInfo, int dragAction,
                          android.graphics.Point dragOffset, float initialDragViewScale) {
        Rect r = new Rect();
        mDragLayer.getDescendantRectRelativeToSelf(v, r);
        if (dragOffset != null) {
            r.offset(dragOffset.x, dragOffset.y);
        }
        DropTarget.DragObject d = new DropTarget.DragObject();
        d.dragInfo = dragInfo;
        d.dragSource = source;
        d.xOffset = mMotionDownX - r.left;
        d.yOffset = mMotionDownY - r.top;
        d.dragView = new DragView(mLauncher, bitmap);
        d.dragView.setScaleX(initialDragViewScale);
        d.dragView.setScaleY(initialDragViewScale);
        mDragLayer.addView(d.dragView, new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        mDragObject = d;
        if (dragAction == DRAG_ACTION_MOVE) {
            v.setVisibility(View.INVISIBLE);
        }
        handleMove(mMotionDownX, mMotionDownY);
    }

    boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mMotionDownX = (int) ev.getX();
            mMotionDownY = (int) ev.getY();
        }
        return isDragging();
    }

    boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return false;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                handleMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                handleMove(x, y);
                drop();
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag(null, false);
                break;
        }
        return true;
    }

    private void handleMove(int x, int y) {
        DropTarget.DragObject d = mDragObject;
        d.x = x - d.xOffset;
        d.y = y - d.yOffset;
        d.dragView.move(d.x, d.y);
        DropTarget target = findDropTarget(x, y);
        if (target != mLastDropTarget) {
            if (mLastDropTarget != null) {
                mLastDropTarget.onDragExit(d);
            }
            if (target != null) {
                target.onDragEnter(d);
            }
            mLastDropTarget = target;
        }
        if (target != null) {
            target.onDragOver(d);
        }
    }

    private DropTarget findDropTarget(int x, int y) {
        Rect r = new Rect();
        for (int i = mDropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = mDropTargets.get(i);
            if (target.isDropEnabled()) {
                target.getHitRectRelativeToDragLayer(r);
                if (r.contains(x, y)) {
                    return target;
                }
            }
        }
        return null;
    }

    private void drop() {
        DropTarget target = mLastDropTarget;
        boolean accepted = false;
        if (target != null) {
            mDragObject.dragComplete = true;
            target.onDragExit(mDragObject);
            if (target.acceptDrop(mDragObject)) {
                target.onDrop(mDragObject);
                accepted = true;
            }
        }
        endDrag(target, accepted);
    }

    private void endDrag(DropTarget target, boolean success) {
        DropTarget.DragObject d = mDragObject;
        mDragObject = null;
        mLastDropTarget = null;
        mDragLayer.removeView(d.dragView);
        d.dragSource.onDropCompleted((View) target, d, false, success);
        if (d.postAnimationRunnable != null) {
            d.postAnimationRunnable.run();
        }
    }
}
