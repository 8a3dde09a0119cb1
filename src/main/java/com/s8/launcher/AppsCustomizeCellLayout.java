package com.s8.launcher;

import android.content.Context;
import android.util.AttributeSet;

/** A page of the paged app drawer: a grid of app icons. */
public class AppsCustomizeCellLayout extends CellLayout {
    public AppsCustomizeCellLayout(Context context) {
        super(context);
    }

    /** A page of the paged view's icons (the edit mode's tools and apps). */
    public AppsCustomizeCellLayout(Context context, PagedView owner, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the icons off the page. */
    public void removeAllViewsOnPage() {
        removeAllItems();
    }
}
