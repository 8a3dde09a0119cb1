/*
 * Holds an AppState reference but compares only the two sizes. Example: comparing size 1 with size
 * 5,000,000,000 yields the signum of a positive long, 1, so the larger entry sorts ahead without
 * int truncation.
 */
package com.calvetec.fragments;

import java.util.Comparator;

import com.calvetec.usage.ProcessUsage;

final class SizeComparator implements Comparator {
    final AppState owner;

    SizeComparator(AppState state) {
        this.owner = state;
    }

    /**
     * Orders ProcessUsage by getSize(), largest first.
     */
    public final int compare(Object object1, Object object2) {
        ProcessUsage appItem = (ProcessUsage)object1;
        ProcessUsage appItem2 = (ProcessUsage)object2;
        return Long.signum(appItem2.getSize() - appItem.getSize());
    }
}
