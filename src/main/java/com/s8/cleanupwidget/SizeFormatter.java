package com.s8.cleanupwidget;

import java.util.Locale;

/** Writes a number of bytes in the largest unit that keeps it at 1 or more: "512B", "3.5MB", "1.2GB". */
public final class SizeFormatter {
    public static String format(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = bytes;
        int unit = 0;
        while (Math.abs(size) >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + units[0] : String.format(Locale.US, "%.1f%s", size, units[unit]);
    }
}
