/*
 * Loads /proc/<pid>/stat and splits it on whitespace so individual fields can be read by position.
 * The split fields travel through a Parcel after ProcFile's path and content.
 */
package com.calvetec.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

@SuppressWarnings("serial")
public final class Stat extends ProcFile implements Parcelable {

    private final String[] fields;

    private Stat(String path) throws IOException {
        super(path);
        fields = content.split("\\s+");
    }

    public static Stat forPid(int pid) throws IOException {
        return new Stat(String.format("/proc/%d/stat", pid));
    }

    public final String getComm() {
        // Field 1 is the command name wrapped in parentheses, e.g. (zygote) gives zygote.
        return fields[1].replace("(", "").replace(")", "");
    }

    public final int getPolicy() {
        // Index 40 is the 41st field, the scheduling policy, parsed as an int.
        return Integer.parseInt(fields[40]);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeStringArray(fields);
    }

    public static final Parcelable.Creator<Stat> CREATOR = new StatCreator();

    private Stat(Parcel in) {
        super(in);
        fields = in.createStringArray();
    }

    Stat(Parcel in, byte unused) {
        this(in);
    }
}
