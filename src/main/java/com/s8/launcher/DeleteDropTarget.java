package com.s8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The place at the top of the screen where a dragged item is dropped to be removed. */
public class DeleteDropTarget extends TextView {
    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
