/*
 * Loads /proc/<pid>/cgroup through ProcFile, splits each line into a ControlGroup, and lets
 * callers look up the group serving a named controller. Parcelling writes ProcFile's path and
 * content first and then the group list, and the Parcel constructor reads them back in that order.
 */
package com.calvetec.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;

@SuppressWarnings("serial")
public final class Cgroup extends ProcFile implements Parcelable {

    public final ArrayList<ControlGroup> groups;

    private Cgroup(String path) throws IOException {
        super(path);
        String[] lines = content.split("\n");
        groups = new ArrayList<>();
        // Lines that ControlGroup cannot parse, such as an empty or malformed one, are dropped
        // rather than failing the whole read.
        for (String line : lines) {
            try {
                groups.add(new ControlGroup(line));
            } catch (Exception e) {
                // ignore failures
            }
        }
    }

    public static Cgroup forPid(int pid) throws IOException {
        return new Cgroup(String.format("/proc/%d/cgroup", pid));
    }

    /**
     * Returns the ControlGroup for the subsystem. If subsystem is not present, returns null.
     */
    public final ControlGroup findBySubsystem(String subsystem) {
        for (ControlGroup group : groups) {
            // Controllers may be comma-joined, so a line like 4:cpu,cpuacct:/bg matches both cpu
            // and cpuacct; the first matching group in file order wins.
            String[] controllers = group.controllers.split(",");
            for (String controller : controllers) {
                if(controller.equals(subsystem)) {
                    return group;
                }
            }
        }
        return null;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeTypedList(groups);
    }

    public static final Parcelable.Creator<Cgroup> CREATOR = new CgroupCreator();

    private Cgroup(Parcel in) {
        super(in);
        groups = in.createTypedArrayList(ControlGroup.CREATOR);
    }

    /**
     * Package-private entry for CgroupCreator, which cannot reach the private Parcel constructor;
     * the byte only distinguishes the signature.
     */
    Cgroup(Parcel in, byte unused) {
        this(in);
    }
}
