package com.s8.launcher;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ListView;

/** The app drawer as a list of app categories; no drawer orientation of this build shows it. */
public class AppsCustomizeCellLayoutVerticalCategory extends FrameLayout {
    private final ListView mList;

    public AppsCustomizeCellLayoutVerticalCategory(Context context) {
        super(context);
        mList = new ListView(context);
        addView(mList);
    }

    public ListView getCategoryListView() {
        return mList;
    }
}
