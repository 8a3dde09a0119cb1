package com.s8.launcher;

import android.view.View;

/** Where a drag began: it hears how the drop ended. */
public interface DragSource {
    void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success);
}
