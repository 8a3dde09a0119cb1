/*
 * Sorts maps by the count of the GroupItem stored under the key group, highest count first, by
 * subtracting the two counts.
 */
package com.calvetec.fragments;

import java.util.Comparator;
import java.util.Map;

final class GroupComparator implements Comparator {
    final AppState owner;

    GroupComparator(AppState state) {
        this.owner = state;
    }

    public final int compare(Object object1, Object object2) {
        Map map1 = (Map)object1;
        Map map2 = (Map)object2;
        return ((GroupItem)map2.get("group")).count - ((GroupItem)map1.get("group")).count;
    }
}
