/*
 * Identifies a running process by pid and name, reading the name from /proc when built from a pid
 * and carrying both fields across Parcel boundaries. The Parcel write and read methods must keep
 * the same field order.
 */
package com.calvetec.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;

public class AndroidProcess implements Parcelable {

    public final int pid;
    public final String name;

    /**
     * @throws IOException if reading /proc/<pid>/stat for this pid fails
     */
    public AndroidProcess(int pid) throws IOException {
        this.pid = pid;
        this.name = readProcessName(pid);
    }

    /**
     * Uses the trimmed /proc/<pid>/cmdline text; when that file is unreadable or its text is
     * empty, falls back to the comm field of /proc/<pid>/stat, whose IOException then propagates
     * to the caller.
     */
    private static String readProcessName(int pid) throws IOException {
        String cmdline = null;
        try {
            cmdline = ProcFile.readFile(String.format("/proc/%d/cmdline", pid)).trim();
        } catch (IOException e) {
            // ignore error, fall back to the stat file
        }
        return TextUtils.isEmpty(cmdline) ? Stat.forPid(pid).getComm() : cmdline;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name is written before pid; the Parcel constructor reads them back in this same order.
        dest.writeString(this.name);
        dest.writeInt(this.pid);
    }

    public static final Parcelable.Creator<AndroidProcess> CREATOR =
            new AndroidProcessCreator();

    protected AndroidProcess(Parcel in) {
        this.name = in.readString();
        this.pid = in.readInt();
    }
}
