package com.s8.launcher;

import android.content.Context;

/** A page of the paged app drawer: a grid of app icons. */
public class AppsCustomizeCellLayout extends CellLayout {
    public AppsCustomizeCellLayout(Context context) {
        super(context);
    }
}
