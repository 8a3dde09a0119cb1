package com.s8.launcher;

import android.graphics.Rect;

/** A view that takes dropped items. */
public interface DropTarget {
    /** What is being dragged, and where: x and y in the drag layer, less the touch's offset in the dragged view. */
    class DragObject {
        public int x;
        public int y;
        public int xOffset;
        public int yOffset;
        public boolean dragComplete;
        public DragView dragView;
        public Object dragInfo;
        public DragSource dragSource;
        /** Runs once the drop's animation ends. */
        public Runnable postAnimationRunnable;
        /** False once the source found the drop failed: no animation is to follow it (none does here). */
        public boolean deferDragViewCleanupPostAnimation = true;
    }

    boolean isDropEnabled();

    boolean acceptDrop(DragObject d);

    void onDrop(DragObject d);

    void onDragEnter(DragObject d);

    void onDragOver(DragObject d);

    void onDragExit(DragObject d);

    /** The target's area in the drag layer's coordinates. */
    void getHitRectRelativeToDragLayer(Rect outRect);
}
