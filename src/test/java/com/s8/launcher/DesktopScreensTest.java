package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.galaxys9.launcher.Device;
import com.galaxys9.launcher.R;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.setting.pref.DesktopScreenManagementPrefActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DesktopScreensTest {
    @Test
    public void theLockedDesktopMovesNothingAndTheHowToAddDialogShows() throws Exception {
        Device.installApp("com.example.mail", ".MailActivity", "Mail");
        Launcher launcher = ModelTestUtil.startLauncher();
        LauncherSetting hub = Robolectric.setupActivity(LauncherSetting.class);
        LauncherSettingTest.tap(hub, hub.getString(R.string.pref_desktop_screen_management_title));
        DesktopScreenManagementPrefActivity screen =
                ModelTestUtil.startNext(hub, DesktopScreenManagementPrefActivity.class);

        LauncherSettingTest.tap(screen, "pref_desktop_how_to_add_desktop");
        assertEquals(screen.getString(R.string.pref_desktop_how_to_add_desktop_title), LauncherSettingTest.dialogTitle());

        LauncherSettingTest.tap(screen, "pref_desktop_lock_desktop");
        assertTrue(SettingData.getDesktopLockDesktop(screen));
        ModelTestUtil.desktopCell(launcher, 0).performLongClick();
        assertFalse(launcher.getDragController().isDragging());
        assertEquals(launcher.getString(R.string.desktop_locked), ShadowToast.getTextOfLatestToast());

        LauncherSettingTest.tap(screen, "pref_desktop_lock_desktop");
        ModelTestUtil.desktopCell(launcher, 0).performLongClick();
        assertTrue(launcher.getDragController().isDragging());
    }
}
