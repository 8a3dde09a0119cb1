package com.calvetec.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.Process;

import java.io.IOException;

/**
 * An app process read from /proc/<pid>. Android accounts each app process in a cgroup path
 * "/uid_<uid>/pid_<pid>" (under cpuacct with cgroup v1, in the unified "0::" line with v2) and runs
 * it under an application uid; a process that fails either is skipped.
 */
public class AndroidAppProcess extends AndroidProcess {

    public final int uid;

    public AndroidAppProcess(int pid) throws IOException, ProcessSkipException {
        super(pid);
        Cgroup cgroup = Cgroup.forPid(pid);
        ControlGroup group = cgroup.findBySubsystem("cpuacct");
        if (group == null) {
            group = cgroup.findBySubsystem("");
        }
        uid = Status.forPid(pid).getUid();
        if (group == null || !group.cgroupPath.startsWith("/uid_") || uid < Process.FIRST_APPLICATION_UID) {
            throw new ProcessSkipException(pid);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(uid);
    }

    public static final Parcelable.Creator<AndroidAppProcess> CREATOR = new AndroidAppProcessCreator();

    protected AndroidAppProcess(Parcel in) {
        super(in);
        uid = in.readInt();
    }
}
