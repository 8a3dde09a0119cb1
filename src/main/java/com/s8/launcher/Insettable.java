package com.s8.launcher;

import android.graphics.Rect;

/** A view that lays itself out inside the system bars' insets. */
public interface Insettable {
    void setInsets(Rect insets);
}
