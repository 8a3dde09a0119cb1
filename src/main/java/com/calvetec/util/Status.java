/*
 * Loads /proc/<pid>/status and extracts the process uid from its Uid line. Parcelling adds nothing
 * beyond ProcFile's path and content.
 */
package com.calvetec.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

@SuppressWarnings("serial")
public final class Status extends ProcFile implements Parcelable {

    private Status(String path) throws IOException {
        super(path);
    }

    public static Status forPid(int pid) throws IOException {
        return new Status(String.format("/proc/%d/status", pid));
    }

    /**
     * Returns the real uid of the process or -1 if it fails.
     */
    public final int getUid() {
        try {
            String value = null;
            // Takes the first line starting with Uid: and keeps the first number after it, e.g.
            // Uid: 10123 10123 10123 10123 gives 10123. With no such line, value stays null, and
            // the resulting exception, like a parse failure, yields -1.
            for (String line : content.split("\n")) {
                if (line.startsWith(PROPERTY_UID + ":")) {
                    value = line.split(PROPERTY_UID + ":")[1].trim();
                    break;
                }
            }
            return Integer.parseInt(value.split("\\s+")[0]);
        } catch (Exception e) {
            return -1;
        }
    }

    private static final String PROPERTY_UID = "Uid";

    public static final Parcelable.Creator<Status> CREATOR = new StatusCreator();

    private Status(Parcel in) {
        super(in);
    }

    Status(Parcel in, byte unused) {
        this(in);
    }
}
