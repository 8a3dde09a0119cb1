package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.ListView;

import com.galaxys9.launcher.Device;
import com.galaxys9.launcher.R;
import com.s8.launcher.gesture.AppChooserActivity;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.setting.pref.GestureAndButtonsPrefActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GestureSettingsTest {
    /** A tap on the row of that title in one of the chooser's lists. */
    private static void pick(AppChooserActivity chooser, int listId, String title) {
        ListView list = (ListView) chooser.findViewById(listId);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof AppInfo
                    && title.contentEquals(((AppInfo) list.getItemAtPosition(i)).title)) {
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The middle of the desktop, in the drag layer. */
    private static Rect desktop(Launcher launcher) {
        Rect r = new Rect();
        launcher.mDragLayer.getDescendantRectRelativeToSelf(launcher.mWorkspace, r);
        return r;
    }

    @Test
    public void theGesturesShortcutOpensTheScreenWhoseSwipeUpPickOpensTheDrawer() throws Exception {
        ModelTestUtil.skipDefaultItems();
        ModelTestUtil.addLauncherShortcut("gestures", 0);
        ModelTestUtil.flush();
        Launcher launcher = ModelTestUtil.startLauncher();
        ModelTestUtil.desktopCell(launcher, 0).performClick();
        GestureAndButtonsPrefActivity gestures = ModelTestUtil.startNext(launcher, GestureAndButtonsPrefActivity.class);
        LauncherSettingTest.tap(gestures, "pref_guesture_swipe_up");
        AppChooserActivity chooser = ModelTestUtil.startNext(gestures, AppChooserActivity.class);
        pick(chooser, R.id.functions_list, chooser.getString(R.string.shortcut_appdrawer));
        assertTrue(chooser.isFinishing());
        assertEquals(4, SettingData.getGuestureSwipeUp(launcher));

        // a swipe down, which has nothing stored, does nothing; a swipe up opens the drawer
        Rect r = desktop(launcher);
        for (int dy : new int[] {100, -100}) {
            ModelTestUtil.touch(launcher, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY());
            ModelTestUtil.touch(launcher, MotionEvent.ACTION_MOVE, r.exactCenterX(), r.exactCenterY() + dy);
            ModelTestUtil.touch(launcher, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY() + 2 * dy);
            assertEquals(dy < 0, launcher.isAllAppsVisible());
        }
    }

    @Test
    public void doubleTapIsPrimeOnceBoughtTheAppPickedStartsOnADoubleTap() throws Exception {
        ComponentName mail = Device.installApp("com.example.mail", ".MailActivity", "Mail");
        ModelTestUtil.skipDefaultItems();
        Launcher launcher = ModelTestUtil.startLauncher();
        LauncherSetting hub = Robolectric.setupActivity(LauncherSetting.class);
        LauncherSettingTest.tap(hub, hub.getString(R.string.pref_gesture_and_buttons_title));
        GestureAndButtonsPrefActivity gestures = ModelTestUtil.startNext(hub, GestureAndButtonsPrefActivity.class);
        LauncherSettingTest.tap(gestures, "pref_guesture_desktop_double_tap");
        assertEquals(gestures.getString(R.string.premium_feature_title), LauncherSettingTest.dialogTitle());
        assertNull(shadowOf(gestures).getNextStartedActivity());

        PreferenceManager.getDefaultSharedPreferences(hub).edit().putBoolean("ss_launcher_prime_key", true).commit();
        LauncherSettingTest.tap(gestures, "pref_guesture_desktop_double_tap");
        AppChooserActivity chooser = ModelTestUtil.startNext(gestures, AppChooserActivity.class);
        pick(chooser, R.id.apps_list, "Mail");
        assertEquals("com.example.mail;com.example.mail.MailActivity;Mail;",
                SettingData.getNotificationAppsPkg(chooser, "pref_guesture_desktop_double_tap_string"));

        Rect r = desktop(launcher);
        for (int tap = 0; tap < 2; tap++) {
            ModelTestUtil.touch(launcher, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY());
            ModelTestUtil.touch(launcher, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY());
        }
        ModelTestUtil.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals(mail, shadowOf(launcher).getNextStartedActivity().getComponent());
        assertFalse(launcher.isAllAppsVisible());
    }

    @Test
    public void aDockSwipePickedInAChooserRecreatedByARotationIsSaved() throws Exception {
        Device.installApp("com.example.mail", ".MailActivity", "Mail");
        ModelTestUtil.skipDefaultItems();
        Launcher launcher = ModelTestUtil.startLauncher();
        launcher.dockGesturesInfo = new DockGesturesInfo(launcher, 5, null);
        AppChooserActivity.showAppChooserAcivity(launcher, 3);
        org.robolectric.android.controller.ActivityController<AppChooserActivity> chooser =
                Robolectric.buildActivity(AppChooserActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        chooser.recreate();
        pick(chooser.get(), R.id.apps_list, "Mail");
        assertEquals("5::up::6::com.example.mail;com.example.mail.MailActivity;Mail;::Mail::",
                SettingData.getDockAppUpAndDown(launcher));
    }
}
