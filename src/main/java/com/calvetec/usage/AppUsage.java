package com.calvetec.usage;

/**
 * An app and its time in the foreground over the last day, in milliseconds.
 */
public final class AppUsage {
    public final String packageName;
    public final long time;

    public AppUsage(String packageName, long time) {
        this.packageName = packageName;
        this.time = time;
    }
}
