package com.s8.launcher;

import android.content.ComponentName;

/** An item that is being added: what it will be, before it is stored. */
public class PendingAddItemInfo extends ItemInfo {
    public ComponentName componentName;
    /** The smallest span the item can be resized to. */
    public int minSpanX;
    public int minSpanY;
}
