package com.s8.launcher.allapps;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.s8.launcher.BaseRecyclerViewFastScrollBar;

/** The drawer's scrolling grid of apps, with its fast-scroll bar. */
public class AllAppsRecyclerView extends RecyclerView {
    private final BaseRecyclerViewFastScrollBar mScrollbar;

    public AllAppsRecyclerView(Context context) {
        super(context);
        mScrollbar = new BaseRecyclerViewFastScrollBar(this);
    }

    public BaseRecyclerViewFastScrollBar getmScrollbar() {
        return mScrollbar;
    }
}
