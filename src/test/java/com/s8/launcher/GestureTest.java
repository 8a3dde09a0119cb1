package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.galaxys9.launcher.Device;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GestureTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Launcher launcher;
    /** The middle of the desktop, in the drag layer. */
    private float cx, cy;

    /** Stores an action for a gesture as AppChooserActivity does: the tag as a String under the gesture's key. */
    private void store(String key, int action) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, String.valueOf(action)).commit();
    }

    private void start() throws InterruptedException {
        launcher = ModelTestUtil.startLauncher();
        Rect r = new Rect();
        launcher.mDragLayer.getDescendantRectRelativeToSelf(launcher.mWorkspace, r);
        cx = r.exactCenterX();
        cy = r.exactCenterY();
    }

    private void touch(int action, float... xy) {
        ModelTestUtil.touch(launcher, action, xy);
    }

    private void swipe(float dy) {
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_MOVE, cx, cy + dy / 2);
        touch(MotionEvent.ACTION_UP, cx, cy + dy);
    }

    /** Two fingers down at from, moved to to, lifted. */
    private void twoFingers(float[] from, float[] to) {
        touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from);
        touch(MotionEvent.ACTION_MOVE, to);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), to);
        touch(MotionEvent.ACTION_UP, to[0], to[1]);
    }

    private void doubleTap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private Intent started() throws InterruptedException {
        ModelTestUtil.flush();
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void nothingStoredLeavesTheGesturesOff() throws Exception {
        start();
        assertFalse(Workspace.mSwipeGestureOn || Workspace.mPinchGestureOn || Workspace.mDoubleTapGestureOn
                || Workspace.sTwoFingersUpDownOn || Workspace.sTwoFingersRotateOn);
        swipe(-200);
        doubleTap(cx, cy + 150);
        twoFingers(new float[] {cx - 50, cy, cx + 50, cy}, new float[] {cx - 150, cy, cx + 150, cy});
        assertFalse(launcher.isAllAppsVisible());
        assertNull(started());
    }

    @Test
    public void anAppStoredForDoubleTapStartsOnADoubleTapOnAFreeSpot() throws Exception {
        ComponentName mail = Device.installApp("com.example.mail", ".MailActivity", "Mail");
        ComponentName camera = Device.installApp("com.example.camera", ".CameraActivity", "Camera");
        store("pref_guesture_desktop_double_tap", 6);
        SettingData.setNotificationAppsPkg(context, mail.getPackageName() + ";" + mail.getClassName() + ";Mail;",
                "pref_guesture_desktop_double_tap_string");
        start();
        // on an icon (Camera, the first by title): the icon's app only
        Rect icon = new Rect();
        launcher.mDragLayer.getDescendantRectRelativeToSelf(ModelTestUtil.desktopCell(launcher, 0), icon);
        doubleTap(icon.exactCenterX(), icon.exactCenterY());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(camera, started().getComponent());
        while (shadowOf(launcher).peekNextStartedActivity() != null) {
            assertEquals(camera, started().getComponent());
        }

        doubleTap(cx, cy + 150);
        ModelTestUtil.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals(mail, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void twoFingerGesturesAreToldApart() throws Exception {
        store("pref_guesture_pinch_out", 2);
        store("pref_guesture_two_fingers_rotate_cw", 3);
        store("pref_guesture_two_fingers_up", 7);
        Intent shortcut = AppUtil.getIntentURI(context.getPackageName(), "quick_setting");
        shortcut.putExtra("shortcut_extra_name", "Quick setting");
        SettingData.setShortcutIntent(context, "pref_guesture_two_fingers_up", shortcut.toURI());
        start();

        twoFingers(new float[] {cx - 50, cy, cx + 50, cy}, new float[] {cx - 150, cy, cx + 150, cy});
        assertEquals(Settings.ACTION_SETTINGS, started().getAction());
        // pinch in and turning anticlockwise have nothing stored
        twoFingers(new float[] {cx - 150, cy, cx + 150, cy}, new float[] {cx - 50, cy, cx + 50, cy});
        twoFingers(new float[] {cx - 100, cy, cx + 100, cy}, new float[] {cx - 70, cy + 70, cx + 70, cy - 70});
        assertNull(started());
        twoFingers(new float[] {cx - 100, cy, cx + 100, cy}, new float[] {cx - 70, cy - 70, cx + 70, cy + 70});
        assertEquals(LauncherSetting.class.getName(), started().getComponent().getClassName());
        twoFingers(new float[] {cx - 50, cy, cx + 50, cy}, new float[] {cx - 50, cy - 100, cx + 50, cy - 100});
        assertEquals(QuickSettingActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theLaunchersOwnShortcutsOpenTheirScreens() throws Exception {
        ModelTestUtil.skipDefaultItems();
        ModelTestUtil.addLauncherShortcut("quick_setting", 0);
        ModelTestUtil.addLauncherShortcut("launcher_setting", 1);
        ModelTestUtil.addLauncherShortcut("desktop_lock_switch", 2);
        ModelTestUtil.addLauncherShortcut("launcher_edit_mode", 3);
        ModelTestUtil.flush();
        start();
        ModelTestUtil.desktopCell(launcher, 3).performClick();
        assertTrue(launcher.isEditModeVisible());
        launcher.onBackPressed();
        ModelTestUtil.desktopCell(launcher, 0).performClick();
        assertEquals(QuickSettingActivity.class.getName(), started().getComponent().getClassName());
        ModelTestUtil.desktopCell(launcher, 1).performClick();
        assertEquals(LauncherSetting.class.getName(), started().getComponent().getClassName());

        // the lock switch turns the desktop's lock on and off, its icon showing which
        BubbleTextView lock = (BubbleTextView) ModelTestUtil.desktopCell(launcher, 2);
        lock.performClick();
        assertTrue(SettingData.getDesktopLockDesktop(context));
        Bitmap locked = ((ShortcutInfo) lock.getTag()).getIcon(null);
        lock.performClick();
        assertFalse(SettingData.getDesktopLockDesktop(context));
        assertFalse(locked.sameAs(((ShortcutInfo) lock.getTag()).getIcon(null)));
        assertNull(started());
    }

    @Test
    public void theHiddenAppsShortcutOpensTheHiddenApps() throws Exception {
        ModelTestUtil.skipDefaultItems();
        ModelTestUtil.addLauncherShortcut("hide_app", 0);
        ModelTestUtil.flush();
        start();
        ModelTestUtil.desktopCell(launcher, 0).performClick();
        assertEquals(HideAppsShowActivity.class.getName(), started().getComponent().getClassName());
    }
}
