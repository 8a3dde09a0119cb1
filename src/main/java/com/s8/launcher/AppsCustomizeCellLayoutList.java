package com.s8.launcher;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ListView;

/** The app drawer as a list: one app a row. */
public class AppsCustomizeCellLayoutList extends FrameLayout {
    private final ListView mList;

    public AppsCustomizeCellLayoutList(Context context) {
        super(context);
        mList = new ListView(context);
        mList.setDivider(null);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getAppsListView() {
        return mList;
    }
}
