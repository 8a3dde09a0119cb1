package com.calvetec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.ActivityManager;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProcReadersTest {
    private final int pid = (int) ProcessHandle.current().pid();

    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T roundTrip(T value) {
        Parcel p = Parcel.obtain();
        try {
            p.writeParcelable(value, 0);
            p.setDataPosition(0);
            return (T) p.readParcelable(ProcReadersTest.class.getClassLoader());
        } finally {
            p.recycle();
        }
    }

    @Test
    public void readsThisJvmsProcEntries() throws Exception {
        String cgroupPath = "/proc/" + pid + "/cgroup";
        ProcFile file = new ProcFile(cgroupPath);
        assertEquals(String.join("\n", Files.readAllLines(Paths.get(cgroupPath))), file.content);
        assertEquals(file.content.length(), file.length());

        Stat stat = Stat.forPid(pid);
        assertEquals(ProcFile.readFile("/proc/" + pid + "/comm"), stat.getComm());
        assertTrue(stat.getPolicy() >= 0);

        int uid = (Integer) Files.getAttribute(Paths.get("/proc/" + pid), "unix:uid");
        assertEquals(uid, Status.forPid(pid).getUid());

        Cgroup cgroup = Cgroup.forPid(pid);
        List<String> lines = new ArrayList<>();
        for (ControlGroup group : cgroup.groups) {
            lines.add(group.toString());
        }
        assertEquals(file.content, String.join("\n", lines));

        assertFalse(new AndroidProcess(pid).name.isEmpty());
    }

    @Test
    public void nonAppProcessIsSkippedAndNotListed() throws Exception {
        try {
            new AndroidAppProcess(pid);
            fail("the JVM is not an app process");
        } catch (ProcessSkipException expected) {
        }
        for (ActivityManager.RunningAppProcessInfo info
                : ProcessLister.getRunningAppProcesses2(RuntimeEnvironment.getApplication())) {
            assertTrue(info.pid != pid && info.uid >= android.os.Process.FIRST_APPLICATION_UID);
        }
    }

    @Test
    public void cgroupFindsWholeControllerNames() {
        Parcel p = Parcel.obtain();
        p.writeString("/proc/1/cgroup");
        p.writeString("3:cpu,cpuacct:/uid_10061/pid_1\n0::/");
        p.writeTypedList(Arrays.asList(new ControlGroup("3:cpu,cpuacct:/uid_10061/pid_1"), new ControlGroup("0::/")));
        p.setDataPosition(0);
        Cgroup cgroup = Cgroup.CREATOR.createFromParcel(p);
        p.recycle();
        assertEquals(3, cgroup.findBySubsystem("cpuacct").hierarchyId);
        assertEquals("/", cgroup.findBySubsystem("").cgroupPath);
        assertNull(cgroup.findBySubsystem("cpuacc"));
    }

    @Test
    public void parcelableTypesRoundTrip() throws Exception {
        Stat stat = roundTrip(Stat.forPid(pid));
        assertEquals(Stat.forPid(pid).getComm(), stat.getComm());
        assertEquals("/proc/" + pid + "/stat", stat.getPath());
        assertEquals(Status.forPid(pid).getUid(), roundTrip(Status.forPid(pid)).getUid());
        assertEquals(Cgroup.forPid(pid).groups.toString(), roundTrip(Cgroup.forPid(pid)).groups.toString());
        ProcFile file = new ProcFile("/proc/" + pid + "/cgroup");
        assertEquals(file.content, roundTrip(file).content);

        String statmText = ProcFile.readFile("/proc/" + pid + "/statm");
        Parcel p = Parcel.obtain();
        p.writeString("/proc/" + pid + "/statm");
        p.writeString(statmText);
        p.writeStringArray(statmText.split(" "));
        p.setDataPosition(0);
        Statm statm = roundTrip(Statm.CREATOR.createFromParcel(p));
        p.recycle();
        assertEquals(Arrays.asList(statmText.split(" ")), Arrays.asList(statm.values));

        AndroidProcess process = roundTrip(new AndroidProcess(pid));
        assertEquals(pid, process.pid);
        assertEquals(new AndroidProcess(pid).name, process.name);

        p = Parcel.obtain();
        p.writeString("com.example.app");
        p.writeInt(4321);
        p.writeInt(10061);
        p.setDataPosition(0);
        AndroidAppProcess app = roundTrip(AndroidAppProcess.CREATOR.createFromParcel(p));
        p.recycle();
        assertSame(AndroidAppProcess.class, app.getClass());
        assertEquals("com.example.app", app.name);
        assertEquals(4321, app.pid);
        assertEquals(10061, app.uid);
    }
}
