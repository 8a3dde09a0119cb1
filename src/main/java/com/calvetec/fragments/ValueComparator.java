/*
 * Sorts AppUsage entries by time, largest first; if either entry is null the result is -1, so the
 * first argument sorts ahead.
 */
package com.calvetec.fragments;

import java.util.Comparator;

import com.calvetec.usage.AppUsage;

final class ValueComparator implements Comparator {
    final AppState owner;

    ValueComparator(AppState state) {
        this.owner = state;
    }

    public final int compare(Object object1, Object object2) {
        AppUsage appUsage = (AppUsage)object1;
        AppUsage appUsage2 = (AppUsage)object2;
        return appUsage != null && appUsage2 != null ? (int)(appUsage2.time - appUsage.time) : -1;
    }
}
