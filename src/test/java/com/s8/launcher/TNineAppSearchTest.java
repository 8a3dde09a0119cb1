package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.galaxys9.launcher.Device;
import com.galaxys9.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TNineAppSearchTest {
    /** The titles of the apps the grid shows. */
    private static List<String> shown(GridView grid) {
        ListAdapter adapter = grid.getAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((AppInfo) adapter.getItem(i)).title.toString());
        }
        return titles;
    }

    private static void press(TNineAppSearch panel, GridView grid, int key, String... expected) throws Exception {
        panel.findViewById(key).performClick();
        ModelTestUtil.waitFor(() -> shown(grid).equals(Arrays.asList(expected)));
    }

    @Test
    public void typedDigitsNarrowTheGridToTheAppsWhoseNamesTheySpellAndATapStartsOne() throws Exception {
        ComponentName mail = Device.installApp("com.example.mail", ".MailActivity", "Mail");
        Device.installApp("com.example.maps", ".MapsActivity", "Maps");
        Device.installApp("com.example.camera", ".CameraActivity", "Camera");
        // the launcher's own t9_search shortcut on the desktop opens the panel
        ModelTestUtil.skipDefaultItems();
        ModelTestUtil.addLauncherShortcut("t9_search", 0);
        Launcher launcher = ModelTestUtil.startLauncher();
        ModelTestUtil.desktopCell(launcher, 0).performClick();
        assertTrue(launcher.isT9SearchVisible());
        TNineAppSearch panel = launcher.mTNineAppSearch;
        GridView grid = (GridView) panel.findViewById(R.id.tnine_gridview);

        press(panel, grid, R.id.tnine_six, "Mail", "Maps");
        press(panel, grid, R.id.tnine_two, "Mail", "Maps");
        press(panel, grid, R.id.tnine_four, "Mail");
        press(panel, grid, R.id.tnine_nine);
        press(panel, grid, R.id.tnine_delete, "Mail");
        press(panel, grid, R.id.tnine_delete, "Mail", "Maps");

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(mail, shadowOf(launcher).getNextStartedActivity().getComponent());

        launcher.onBackPressed();
        assertFalse(launcher.isT9SearchVisible());
    }
}
