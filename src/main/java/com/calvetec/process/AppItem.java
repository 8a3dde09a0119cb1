package com.calvetec.process;

import java.io.File;

/**
 * One entry of the junk screen's list: a junk file, or a running app with its memory.
 */
public final class AppItem {
    public final String name;
    public final File file;
    public final String packageName;
    private final long memory;
    private boolean checked;

    public AppItem(String name, File file, String packageName, long memory, boolean checked) {
        this.name = name;
        this.file = file;
        this.packageName = packageName;
        this.memory = memory;
        this.checked = checked;
    }

    /** Bytes: the file's length, or the app's memory. */
    public long getMemory() {
        return memory;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
