package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.batmobi.Ad;
import com.batmobi.BatmobiLib;
import com.galaxys9.launcher.Device;
import com.galaxys9.launcher.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewInstallNotifyServiceTest {
    private Application app;
    private ComponentName music;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() throws Exception {
        java.lang.reflect.Field instance = com.galtanix.model.AdManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        BatmobiLib.INVENTORY.clear();
    }

    /** With the home screen running, an app is installed (or updated, replacing); the service that the model
     * asked for is started as Android would start it, or null when none was asked for. */
    private ServiceController<NewInstallNotifyService> install(boolean replacing) throws Exception {
        ModelTestUtil.startLauncher();
        music = Device.installApp("com.example.music", ".MusicActivity", "Music");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.music"))
                .putExtra(Intent.EXTRA_REPLACING, replacing));
        ModelTestUtil.flush();
        Intent started = null;
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (new ComponentName(app, NewInstallNotifyService.class).equals(intent.getComponent())) {
                started = intent;
            }
        }
        if (started == null) {
            return null;
        }
        ServiceController<NewInstallNotifyService> service = Robolectric.buildService(NewInstallNotifyService.class,
                started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** The overlay among the windows, or null. */
    private View overlay() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE)))
                .getViews();
        for (View view : views) {
            if (view instanceof NewRecommendView) {
                return view;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The service stopped (stopService or stopSelf) and Android destroyed it: the overlay is gone. */
    private void assertStoppedAndGone(ServiceController<NewInstallNotifyService> service) {
        assertTrue(shadowOf(app).getNextStoppedService() != null || shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertNull(overlay());
    }

    @Test
    public void aNewAppShowsItsOverlayWhoseOpenStartsIt() throws Exception {
        ServiceController<NewInstallNotifyService> service = install(false);
        View overlay = overlay();
        assertEquals("Music installed", text(overlay, R.id.new_app_notify_title));
        overlay.findViewById(R.id.new_app_notify_open).performClick();
        assertEquals(music, shadowOf(app).getNextStartedActivity().getComponent());
        assertStoppedAndGone(service);
    }

    @Test
    public void backClosesTheOverlay() throws Exception {
        ServiceController<NewInstallNotifyService> service = install(false);
        overlay().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertStoppedAndGone(service);
    }

    @Test
    public void anAdSlotShowsAnAdThatATapOpensAndTheOverlayCloses() throws Exception {
        BatmobiLib.INVENTORY.add(new Ad("Game", "com.game", null, "http://127.0.0.1/click", 7));
        ServiceController<NewInstallNotifyService> service = install(false);
        View overlay = overlay();
        assertEquals("Game", text(overlay, R.id.app_title1));
        overlay.findViewById(R.id.app_layout1).performClick();
        assertEquals("http://127.0.0.1/click", shadowOf(app).getNextStartedActivity().getDataString());
        assertStoppedAndGone(service);
    }

    @Test
    public void anUpdatedAppShowsNothing() throws Exception {
        assertNull(install(true));
        assertNull(overlay());
    }
}
