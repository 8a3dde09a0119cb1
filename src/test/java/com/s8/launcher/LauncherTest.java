package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galaxys9.launcher.Device;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LauncherTest {
    private ComponentName mail;

    private Launcher start() throws InterruptedException {
        return ModelTestUtil.startLauncher();
    }

    private void installApps() {
        mail = Device.installApp("com.example.mail", ".MailActivity", "Mail");
        Device.installApp("com.example.camera", ".CameraActivity", "Camera");
    }

    /** The icon views of the desktop page and the dock, by their labels. */
    private static ArrayList<BubbleTextView> icons(CellLayout layout) {
        ArrayList<BubbleTextView> icons = new ArrayList<BubbleTextView>();
        ShortcutAndWidgetContainer container = layout.getShortcutsAndWidgets();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof BubbleTextView) {
                icons.add((BubbleTextView) container.getChildAt(i));
            }
        }
        return icons;
    }

    private static BubbleTextView icon(CellLayout layout, String label) {
        for (BubbleTextView icon : icons(layout)) {
            if (label.contentEquals(icon.getText())) {
                return icon;
            }
        }
        return null;
    }

    private static CellLayout desktop(Launcher launcher) {
        return (CellLayout) launcher.mWorkspace.getChildAt(0);
    }

    @Test
    public void startShowsTheAppsOnTheDesktopAndInTheDock() throws Exception {
        installApps();
        Launcher launcher = start();
        assertNotNull(icon(desktop(launcher), "Mail"));
        assertNotNull(icon(desktop(launcher), "Camera"));
        assertNotNull(icon(launcher.getHotseat().getLayout(), "Mail"));
    }

    @Test
    public void tapOnAnIconStartsTheApp() throws Exception {
        installApps();
        Launcher launcher = start();
        icon(desktop(launcher), "Mail").performClick();
        ModelTestUtil.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(mail, started.getComponent());
    }

    private static void touch(View target, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aDraggedIconStaysWhereItWasDropped() throws Exception {
        installApps();
        Launcher launcher = start();
        CellLayout page = desktop(launcher);
        BubbleTextView camera = icon(page, "Camera");
        Rect from = new Rect();
        launcher.mDragLayer.getDescendantRectRelativeToSelf(camera, from);
        Rect pageRect = new Rect();
        launcher.mDragLayer.getDescendantRectRelativeToSelf(page, pageRect);
        // a free cell: the last column of the fourth row
        float toX = pageRect.left + pageRect.width() * 7 / 8f;
        float toY = pageRect.top + pageRect.height() * 7 / 10f;
        touch(launcher.mDragLayer, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
        camera.performLongClick();
        touch(launcher.mDragLayer, MotionEvent.ACTION_MOVE, toX, toY);
        touch(launcher.mDragLayer, MotionEvent.ACTION_UP, toX, toY);
        ModelTestUtil.flush();
        ShortcutInfo info = (ShortcutInfo) camera.getTag();
        assertEquals(3, info.cellX);
        assertEquals(3, info.cellY);
        assertEquals(View.VISIBLE, camera.getVisibility());

        launcher.finish();
        Launcher restarted = start();
        BubbleTextView moved = icon(desktop(restarted), "Camera");
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) moved.getLayoutParams();
        assertEquals(3, lp.cellX);
        assertEquals(3, lp.cellY);
    }

    private static void drag(Launcher launcher, View view, Rect to) {
        Rect from = new Rect();
        launcher.mDragLayer.getDescendantRectRelativeToSelf(view, from);
        touch(launcher.mDragLayer, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
        view.performLongClick();
        touch(launcher.mDragLayer, MotionEvent.ACTION_MOVE, to.centerX(), to.centerY());
        touch(launcher.mDragLayer, MotionEvent.ACTION_UP, to.centerX(), to.centerY());
    }

    @Test
    public void anAppDroppedOnAnotherMakesAFolderThatIsKept() throws Exception {
        installApps();
        Launcher launcher = start();
        CellLayout page = desktop(launcher);
        Rect mailRect = new Rect();
        launcher.mDragLayer.getDescendantRectRelativeToSelf(icon(page, "Mail"), mailRect);
        drag(launcher, icon(page, "Camera"), mailRect);
        ModelTestUtil.flush();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ModelTestUtil.flush();
        assertNull(icon(page, "Mail"));
        assertNull(icon(page, "Camera"));

        launcher.finish();
        Launcher restarted = start();
        FolderIcon folder = null;
        ShortcutAndWidgetContainer items = desktop(restarted).getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof FolderIcon) {
                folder = (FolderIcon) items.getChildAt(i);
            }
        }
        FolderInfo info = (FolderInfo) folder.getTag();
        assertEquals(2, info.contents.size());
        ArrayList<String> titles = new ArrayList<String>();
        for (ShortcutInfo item : info.contents) {
            titles.add(item.title.toString());
        }
        assertTrue(titles.contains("Mail") && titles.contains("Camera"));
        folder.performClick();
        assertTrue(restarted.getOpenFolder().getInfo() == info && info.opened);
        restarted.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(restarted.getOpenFolder());
        assertEquals(View.VISIBLE, folder.getVisibility());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "+xhdpi")
    public void theClockAndWeatherWidgetShowsOnTheDesktopAndOpensTheWeather() throws Exception {
        ModelTestUtil.skipDefaultItems();
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(8093, 5);
        widget.spanX = 4;
        LauncherModel.addItemToDatabase(org.robolectric.RuntimeEnvironment.getApplication(), widget, -100L, 0, 0, 0);
        ModelTestUtil.flush();
        Launcher launcher = start();
        View host = desktop(launcher).getChildAt(3, 0);
        assertTrue(host instanceof com.s8.widget.weather.DigitalClockWidgetHostView);
        // the time, the date and the weather fit the one row it is given
        View clock = ((android.view.ViewGroup) host).getChildAt(0);
        clock.measure(View.MeasureSpec.makeMeasureSpec(host.getWidth(), View.MeasureSpec.EXACTLY), 0);
        assertTrue(clock.getMeasuredHeight() <= host.getHeight());
        host.findViewById(com.weather.widget.R.id.clock_weather).performClick();
        assertEquals(new ComponentName(launcher, com.weather.widget.WidgetWeatherActivity.class),
                shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void installedAppsAppearAndUninstalledOnesGo() throws Exception {
        installApps();
        Launcher launcher = start();
        Device.installApp("com.example.music", ".MusicActivity", "Music");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.music")));
        ModelTestUtil.waitFor(() -> icon(desktop(launcher), "Music") != null);

        shadowOf(launcher.getPackageManager()).deletePackage("com.example.music");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.music")));
        ModelTestUtil.waitFor(() -> icon(desktop(launcher), "Music") == null);
        assertNull(icon(desktop(launcher), "Music"));
        assertTrue(icon(desktop(launcher), "Mail") != null);
    }

    /** What the broadcast for a widget added from another screen asks: that provider at the cell, 2x1. */
    private static void addWidget(Launcher launcher, ComponentName provider, int cellX, int cellY) {
        launcher.sendBroadcast(new Intent("com.s8.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT")
                .putExtra("extra_widget_componentname", provider)
                .putExtra("extra_widget_screen", launcher.mWorkspace.getScreenIdForPageIndex(0))
                .putExtra("extra_widget_cell", new int[] {cellX, cellY})
                .putExtra("extra_widget_span", new int[] {2, 1}));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static ComponentName widgetAt(Launcher launcher, int cellX, int cellY) {
        View view = desktop(launcher).getChildAt(cellX, cellY);
        return view instanceof android.appwidget.AppWidgetHostView
                ? ((LauncherAppWidgetInfo) view.getTag()).providerName : null;
    }

    @Test
    public void widgetsAddedFromOtherScreensArePlacedAtTheirCellsAndKept() throws Exception {
        ModelTestUtil.skipDefaultItems();
        android.appwidget.AppWidgetManager widgets =
                android.appwidget.AppWidgetManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.NotesWidget");
        ComponentName music = new ComponentName("com.example.music", "com.example.music.PlayerWidget");
        for (ComponentName provider : new ComponentName[] {notes, music}) {
            android.appwidget.AppWidgetProviderInfo info = new android.appwidget.AppWidgetProviderInfo();
            info.provider = provider;
            shadowOf(widgets).addInstalledProvider(info);
        }
        shadowOf(widgets).setAllowedToBindAppWidgets(true);
        Launcher launcher = start();
        addWidget(launcher, notes, 0, 1);
        addWidget(launcher, music, 2, 3);
        assertEquals(notes, widgetAt(launcher, 1, 1));
        assertEquals(music, widgetAt(launcher, 2, 3));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // a provider that is not installed: its store page opens and nothing is placed
        addWidget(launcher, new ComponentName("com.example.maps", "com.example.maps.MapWidget"), 0, 2);
        assertEquals("market://details?id=com.example.maps",
                shadowOf(launcher).getNextStartedActivity().getData().toString());
        assertNull(desktop(launcher).getChildAt(0, 2));

        ModelTestUtil.flush();
        launcher.finish();
        Launcher restarted = start();
        assertEquals(notes, widgetAt(restarted, 0, 1));
        assertEquals(music, widgetAt(restarted, 3, 3));
    }
}
