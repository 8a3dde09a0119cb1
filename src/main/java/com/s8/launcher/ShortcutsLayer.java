package com.s8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The layer over the home screen where an app's shortcuts pop up; this build offers none, so it stays hidden. */
public class ShortcutsLayer extends FrameLayout {
    public ShortcutsLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
