package com.s8.launcher;

import android.content.Context;

/** A page of cells that a paged view measures to learn the size its pages get. */
public class PagedViewCellLayout extends CellLayout {
    public PagedViewCellLayout(Context context) {
        super(context);
    }
}
