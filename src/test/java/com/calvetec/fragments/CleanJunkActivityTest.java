package com.calvetec.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calvetec.activities.CleanJunkActivity;
import com.calvetec.battery.R;
import com.calvetec.process.AppItem;
import com.galaxys9.launcher.Device;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CleanJunkActivityTest {
    private final List<Runnable> held = new ArrayList<>();

    private static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static String text(CleanJunkActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @After
    public void realExecutor() {
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    @Test
    public void scansShowsGroupsAndCleans() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        File cache = write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.bin"), 100);
        File temp = write(new File(storage, "temp/b.dat"), 200);
        File log = write(new File(storage, "Download/c.log"), 30);
        File apk = write(new File(storage, "Download/d.apk"), 5);
        File gone = write(new File(storage, "Android/data/com.example.gone/files/e.bin"), 7);
        File keep = write(new File(storage, "Download/keep.txt"), 50);
        File own = write(new File(storage, "Android/data/com.galaxys9.launcher/files/f.bin"), 9);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CleanJunkActivity activity = Robolectric.buildActivity(CleanJunkActivity.class).setup().get();
        View list = activity.findViewById(R.id.list);
        for (int i = 0; i < 100 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Junk: 342 bytes", text(activity, R.id.total));
        assertEquals("Selected: 342 bytes", text(activity, R.id.remaining));
        assertEquals(5, ((ExpandableListView) list).getExpandableListAdapter().getGroupCount());

        activity.findViewById(R.id.clean).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cache.exists() || temp.exists() || log.exists() || apk.exists() || gone.exists());
        assertTrue(keep.exists() && own.exists());
        assertEquals("Junk: 0 bytes", text(activity, R.id.total));
        assertEquals("Cleaned: 5", text(activity, R.id.remaining));
    }

    @Test
    public void stopsARunningAppAfterAsking() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        write(new File(app.getCacheDir(), "a.bin"), 100);
        Device.installApp("com.example.mail", ".Main", "Mail");
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo("com.example.mail", 4321, null)));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CleanJunkActivity activity = Robolectric.buildActivity(CleanJunkActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.list);
        for (int i = 0; i < 100 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        int apps = ((GroupItem) adapter.getGroup(0)).type == AppState.APPS ? 0 : 1;
        AppItem mail = (AppItem) adapter.getChild(apps, 0);
        assertEquals("Mail", mail.name);
        adapter.getChildView(apps, 0, true, null, list).findViewById(R.id.check).performClick();
        assertFalse(mail.isChecked());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertTrue(mail.isChecked());
        activity.findViewById(R.id.clean).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.mail", shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void stopHaltsTheScanAndShowsWhatItHas() throws Exception {
        File temp = write(new File(Environment.getExternalStorageDirectory(), "tmp/b.tmp"), 200);
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        CleanJunkActivity activity = Robolectric.buildActivity(CleanJunkActivity.class).setup().get();
        activity.findViewById(R.id.clean).performClick();
        for (Runnable task : held) {
            task.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list).getVisibility());
        assertEquals(activity.getString(R.string.v), text(activity, R.id.clean));
        assertEquals("Junk: 0 bytes", text(activity, R.id.total));
        assertEquals(0, AppState.tempSize);
        assertTrue(temp.exists());
    }
}
