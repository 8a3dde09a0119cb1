/*
 * Sorts files by length, largest first; Long.signum maps the long difference to -1, 0 or 1, so it
 * is never truncated to int.
 */
package com.calvetec.fragments;

import java.io.File;
import java.util.Comparator;

final class FileSizeComparator implements Comparator {
    final AppState owner;

    FileSizeComparator(AppState state) {
        this.owner = state;
    }

    public final int compare(Object object1, Object object2) {
        File file = (File)object1;
        File file2 = (File)object2;
        return Long.signum(file2.length() - file.length());
    }
}
