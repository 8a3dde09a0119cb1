package com.calvetec.fragments;

/**
 * One group of the junk screen: its type (an index of R.array.groups), entries and bytes.
 */
public final class GroupItem {
    public final int type;
    public final int count;
    public final long size;

    GroupItem(int type, int count, long size) {
        this.type = type;
        this.count = count;
        this.size = size;
    }
}
