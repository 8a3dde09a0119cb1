package com.s8.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Runs the main looper while the model's worker thread works, until a condition holds. */
final class ModelTestUtil {
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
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
    static void flush() throws InterruptedException {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        new android.os.Handler(LauncherModel.getWorkerLooper()).post(done::countDown);
        while (done.getCount() > 0) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the home screen, as after its first run, and waits until the apps are bound. */
    static Launcher startLauncher() throws InterruptedException {
        com.s8.launcher.setting.data.SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        Launcher launcher = org.robolectric.Robolectric.buildActivity(Launcher.class).setup().get();
        waitFor(() -> launcher.mModel.isAllAppsLoaded());
        flush();
        return launcher;
    }

    /** The desktop starts empty: no default items on the first load. */
    static void skipDefaultItems() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(LoaderTask.KEY_DEFAULT_ITEMS_ADDED, true).commit();
    }
}
