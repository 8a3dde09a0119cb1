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
}
