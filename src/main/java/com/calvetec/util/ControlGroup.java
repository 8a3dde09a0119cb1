/*
 * Holds one colon-separated cgroup line as hierarchy id, controller list and path, and round-trips
 * it through a Parcel in the order id, controllers, path.
 */
package com.calvetec.util;

import android.os.Parcel;
import android.os.Parcelable;

public class ControlGroup implements Parcelable {

    public final int hierarchyId;
    public final String controllers;
    public final String cgroupPath;

    /**
     * Expects id:controllers:path, e.g. 3:cpu:/apps gives 3, cpu and /apps; a non-numeric id or
     * fewer than three parts throws, which Cgroup catches and skips.
     */
    protected ControlGroup(String line) {
        String[] parts = line.split(":");
        this.hierarchyId = Integer.parseInt(parts[0]);
        this.controllers = parts[1];
        this.cgroupPath = parts[2];
    }

    @Override
    public String toString() {
        // Reassembles the same colon-separated form that the line constructor parses.
        return String.format("%d:%s:%s", hierarchyId, controllers, cgroupPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hierarchyId);
        dest.writeString(this.controllers);
        dest.writeString(this.cgroupPath);
    }

    public static final Parcelable.Creator<ControlGroup> CREATOR =
            new ControlGroupCreator();

    protected ControlGroup(Parcel in) {
        this.hierarchyId = in.readInt();
        this.controllers = in.readString();
        this.cgroupPath = in.readString();
    }
}
