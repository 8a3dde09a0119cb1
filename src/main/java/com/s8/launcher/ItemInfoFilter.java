package com.s8.launcher;

import android.content.ComponentName;

/** Picks items by their component; parent is the folder that holds the item, or null. */
public interface ItemInfoFilter {
    boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName cn);
}
