package com.calvetec.usage;

/**
 * A running app and the memory its processes use, in bytes.
 */
public final class ProcessUsage {
    public final String packageName;
    private final long size;

    public ProcessUsage(String packageName, long size) {
        this.packageName = packageName;
        this.size = size;
    }

    public long getSize() {
        return size;
    }
}
