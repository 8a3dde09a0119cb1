package com.s8.launcher;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.GridView;

/** The app drawer as one grid that scrolls up and down. */
public class AppsCustomizeCellLayoutVertical extends FrameLayout {
    private final GridView mGrid;

    public AppsCustomizeCellLayoutVertical(Context context) {
        super(context);
        mGrid = new GridView(context);
        mGrid.setVerticalScrollBarEnabled(false);
        addView(mGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GridView getAppsCustomizeVerticalContainer() {
        return mGrid;
    }
}
