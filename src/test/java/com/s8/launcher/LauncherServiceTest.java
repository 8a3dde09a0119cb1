package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galaxys9.launcher.Device;
import com.galaxys9.launcher.R;
import com.s8.launcher.setting.data.SettingData;
import com.s8.notificationtoolbar.NotificationToolbarMoreActivity;
import com.s8.notificationtoolbar.NotificationToolbarService;
import com.s8.widget.ClearAdDialogActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp", shadows = LauncherServiceTest.DeviceActivityManager.class)
public class LauncherServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<LauncherService> service;

    /** The test device's ActivityManager: ending an app's background processes frees their memory. */
    @Implements(ActivityManager.class)
    public static class DeviceActivityManager extends ShadowActivityManager {
        static final Set<String> RUNNING = new HashSet<>();
        static final long PROCESS_MEMORY = 60L << 20;

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            super.killBackgroundProcesses(packageName);
            if (RUNNING.remove(packageName)) {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                ((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
                info.availMem += PROCESS_MEMORY;
                setMemoryInfo(info);
            }
        }
    }

    /** Runs the service starts that the app asked for on one service, as Android keeps it. */
    private void runStartedServices() {
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            assertEquals(new ComponentName(app, LauncherService.class), intent.getComponent());
            if (service == null) {
                service = Robolectric.buildService(LauncherService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification toolbar() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(110);
    }

    /** The toolbar as the notification shade shows it. */
    private View shade() {
        return toolbar().contentView.apply(app, new FrameLayout(app));
    }

    private String[] slots() {
        View shade = shade();
        String[] titles = new String[5];
        int[] ids = {R.id.tools_notify_text1, R.id.tools_notify_text2, R.id.tools_notify_text3, R.id.tools_notify_text4, R.id.tools_notify_text6};
        for (int i = 0; i < 5; i++) {
            titles[i] = ((TextView) shade.findViewById(ids[i])).getText().toString();
        }
        return titles;
    }

    /** A tap on a slot in the shade: its pending intent starts the service. */
    private void tap(int slot) {
        shade().findViewById(slot).performClick();
        runStartedServices();
    }

    private void postToolbar() {
        app.startService(new Intent("com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR", null, app, LauncherService.class)
                .putExtra("extra_tools_notify_operation", 100));
        runStartedServices();
    }

    private NotificationToolbarMoreActivity openMoreScreen() {
        NotificationToolbarMoreActivity more = Robolectric.buildActivity(NotificationToolbarMoreActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return more;
    }

    @Test
    public void theMoreScreenTurnsTheToolbarOnChangesItsSlotsAndTurnsItOff() throws Exception {
        ComponentName mail = Device.installApp("com.example.mail", ".Inbox", "Mail");
        ModelTestUtil.startLauncher();
        runStartedServices();
        assertNull(toolbar());

        NotificationToolbarMoreActivity more = openMoreScreen();
        more.findViewById(R.id.enable_notification_toolbar).performClick();
        runStartedServices();
        assertTrue(SettingData.getCommonEnableNotificationToolbar(app));
        assertEquals("All apps,Wi-Fi,Data,Torch,Boost", String.join(",", slots()));

        ListView first = (ListView) more.findViewById(R.id.notification_tabs1);
        for (int i = 0; i < first.getChildCount(); i++) {
            if ("Mail".equals(((AppInfo) first.getChildAt(i).getTag()).title.toString())) {
                first.getChildAt(i).performClick();
            }
        }
        View firstTab = ((ViewGroup) more.findViewById(R.id.notification_tabs)).getChildAt(0);
        assertEquals("Mail", ((TextView) firstTab.findViewById(R.id.tab_text)).getText().toString());
        more.findViewById(R.id.done).performClick();
        assertTrue(more.isFinishing());
        runStartedServices();
        assertEquals("Mail,Wi-Fi,Data,Torch,Boost", String.join(",", slots()));
        assertEquals(2, registrations(ReflectionHelpers.getField(service.get(), "wifiAndDataObserver")));

        while (shadowOf(app).getNextStartedActivity() != null) {
            // only what the slot starts counts
        }
        tap(R.id.tools_notify_parent1);
        assertEquals(mail, shadowOf(app).getNextStartedActivity().getComponent());

        more = openMoreScreen();
        more.findViewById(R.id.enable_notification_toolbar).performClick();
        runStartedServices();
        assertFalse(SettingData.getCommonEnableNotificationToolbar(app));
        assertNull(toolbar());
    }

    @Test
    public void theLauncherPostsTheToolbarWhenItsSwitchIsOnAndAllAppsOpensTheDrawer() throws Exception {
        SettingData.setCommonEnableNotificationToolbar(app, true);
        Launcher launcher = ModelTestUtil.startLauncher();
        runStartedServices();
        assertEquals("All apps", slots()[0]);
        assertFalse(launcher.isAllAppsVisible());

        tap(R.id.tools_notify_parent1);
        assertTrue(launcher.isAllAppsVisible());
    }

    @Test
    public void theBoostSlotEndsOtherAppsBackgroundProcessesAndShowsTheFreedMemory() throws Exception {
        Device.installApp("com.example.game", ".Play", "Game");
        Device.installApp("com.example.music", ".Player", "Music");
        DeviceActivityManager.RUNNING.add("com.example.game");
        DeviceActivityManager.RUNNING.add("com.example.music");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 500L << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        postToolbar();

        tap(R.id.tools_notify_parent6);
        ModelTestUtil.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(DeviceActivityManager.RUNNING.isEmpty());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, ClearAdDialogActivity.class), started.getComponent());
        ClearAdDialogActivity dialog = Robolectric.buildActivity(ClearAdDialogActivity.class, started).setup().get();
        assertEquals("Released 120MB of memory", ((TextView) dialog.findViewById(R.id.clean_circle_message)).getText().toString());

        tap(R.id.tools_notify_parent6);
        ModelTestUtil.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("Nothing to release", shadowOf(app).getNextStartedActivity().getStringExtra("message"));
    }

    @Test
    public void theWifiAndTorchSlotsSwitchThem() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        postToolbar();

        tap(R.id.tools_notify_parent2);
        assertTrue(wifi.isWifiEnabled());
        tap(R.id.tools_notify_parent2);
        assertFalse(wifi.isWifiEnabled());

        tap(R.id.tools_notify_parent4);
        Camera camera = ReflectionHelpers.getField(service.get(), "camera");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        tap(R.id.tools_notify_parent4);
        assertTrue(shadowOf(camera).isReleased());

        // turning the toolbar off with the torch on puts the torch out and leaves no toolbar
        tap(R.id.tools_notify_parent4);
        camera = ReflectionHelpers.getField(service.get(), "camera");
        app.startService(new Intent("com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR", null, app, LauncherService.class)
                .putExtra("extra_tools_notify_operation", 101));
        runStartedServices();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(toolbar());
    }

    /** How many filters the receiver is registered with. */
    private int registrations(Object receiver) {
        int count = 0;
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            count += wrapper.getBroadcastReceiver() == receiver ? 1 : 0;
        }
        return count;
    }

    @Test
    public void theOlderToolbarServiceRegistersForConnectivityOncePerBuildAndUnregistersWhenStopped() {
        ServiceController<NotificationToolbarService> older = Robolectric.buildService(NotificationToolbarService.class,
                new Intent("com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", 8)).create();
        older.startCommand(0, 1);
        older.startCommand(0, 2);
        Object receiver = ReflectionHelpers.getField(older.get(), "connectivityReceiver");
        assertEquals(2, registrations(receiver));
        older.destroy();
        assertEquals(0, registrations(receiver));
    }
}
