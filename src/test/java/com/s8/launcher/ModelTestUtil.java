package com.s8.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Runs the main looper while the model's worker thread works, until a condition holds. */
public final class ModelTestUtil {
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Lets the worker thread finish what is queued, and the main thread what it posted. */
    public static void flush() throws InterruptedException {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        new android.os.Handler(LauncherModel.getWorkerLooper()).post(done::countDown);
        while (done.getCount() > 0) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the home screen, as after its first run, and waits until the apps are bound. */
    public static Launcher startLauncher() throws InterruptedException {
        com.s8.launcher.setting.data.SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        Launcher launcher = org.robolectric.Robolectric.buildActivity(Launcher.class).setup().get();
        waitFor(() -> launcher.mModel.isAllAppsLoaded());
        flush();
        return launcher;
    }

    /** The desktop starts empty: no default items on the first load. */
    public static void skipDefaultItems() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(LoaderTask.KEY_DEFAULT_ITEMS_ADDED, true).commit();
    }

    /** The launcher's own shortcut of that host, stored on the first desktop page at the cell. */
    public static void addLauncherShortcut(String host, int cellX) {
        ShortcutInfo info = new ShortcutInfo();
        info.title = host;
        info.intent = com.s8.launcher.util.AppUtil.getIntentURI(RuntimeEnvironment.getApplication().getPackageName(),
                host);
        info.setIcon(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        LauncherModel.addItemToDatabase(RuntimeEnvironment.getApplication(), info, -100L, 0, cellX, 0);
    }

    /** The view at the cell of the first desktop page. */
    public static android.view.View desktopCell(Launcher launcher, int cellX) {
        return ((CellLayout) launcher.mWorkspace.getChildAt(0)).getChildAt(cellX, 0);
    }

    private static long sTouchTime;

    /** A touch of one finger or two (x0, y0, x1, y1) on the launcher's drag layer, 50 ms after the one before. */
    public static void touch(Launcher launcher, int action, float... xy) {
        int fingers = xy.length / 2;
        android.view.MotionEvent.PointerProperties[] properties =
                new android.view.MotionEvent.PointerProperties[fingers];
        android.view.MotionEvent.PointerCoords[] coords = new android.view.MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new android.view.MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = android.view.MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new android.view.MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = coords[i].size = 1;
        }
        sTouchTime = Math.max(sTouchTime, android.os.SystemClock.uptimeMillis()) + 50;
        android.view.MotionEvent event = android.view.MotionEvent.obtain(sTouchTime, sTouchTime, action, fingers,
                properties, coords, 0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
        launcher.mDragLayer.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Starts the activity that the screen started last, as Android would, after checking its class. */
    public static <T extends android.app.Activity> T startNext(android.app.Activity from, Class<T> type) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }
}
