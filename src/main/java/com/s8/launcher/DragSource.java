package com.s8.launcher;

import android.view.View;

/** Where a drag began: it hears how the drop ended. */
public interface DragSource {
    void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success);

    /** Its items can be flung to the delete target (the edit mode); none can by default. */
    default boolean supportsFlingToDelete() {
        return false;
    }

    /** An item flung to the delete target is gone. */
    default void onFlingToDeleteCompleted() {
    }
}
