package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.search.view.RippleView;
import com.galaxys9.launcher.R;
import com.s8.widget.clock.ClockSettingActivity;
import com.s8.widget.clock.ClockView;
import com.s8.widget.search.SearchWidget;
import com.s8.widget.search.SelectSearchStyleActivity;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The analog clock (8090) and search (8081) widgets, bound on the desktop from their saved items. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ClockAndSearchWidgetsTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreTheTimeZone() {
        TimeZone.setDefault(zone);
    }

    /** Saves the widget at the top left of the first page. */
    private static LauncherAppWidgetInfo save(int appWidgetId, int spanX, int spanY) throws InterruptedException {
        ModelTestUtil.skipDefaultItems();
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(appWidgetId, 5);
        widget.spanX = spanX;
        widget.spanY = spanY;
        LauncherModel.addItemToDatabase(RuntimeEnvironment.getApplication(), widget, -100L, 0, 0, 0);
        ModelTestUtil.flush();
        return widget;
    }

    private static View widget(Launcher launcher) {
        return ((CellLayout) launcher.mWorkspace.getChildAt(0)).getChildAt(0, 0);
    }

    /** Runs the main looper for that long in real time, or until the view turns. */
    private static float turnWithin(View view, long millis) throws InterruptedException {
        float before = view.getRotation();
        for (long waited = 0; waited < millis && view.getRotation() == before; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getRotation() - before;
    }

    /** How far apart two angles are, in degrees. */
    private static float apart(float a, float b) {
        return Math.abs(((a - b) % 360 + 540) % 360 - 180);
    }

    /** The hands stand where the device's time puts them, within the few seconds that may have passed. */
    private static void assertTime(View clock) {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR);
        int minute = now.get(Calendar.MINUTE);
        int second = now.get(Calendar.SECOND);
        assertTrue(apart(hour * 30 + minute / 2f + second / 120f, clock.findViewById(R.id.clock_hour_hand).getRotation()) < 0.1f);
        assertTrue(apart(minute * 6 + second / 10f, clock.findViewById(R.id.clock_minute_hand).getRotation()) < 0.5f);
        assertTrue(apart(second * 6, clock.findViewById(R.id.clock_second_hand).getRotation()) <= 30);
    }

    @Test
    public void theClockShowsTheTimeTicksEachSecondWithTheScreenOnAndEachMinute() throws Exception {
        save(8090, 2, 2);
        Launcher launcher = ModelTestUtil.startLauncher();
        // the window manager shows the launcher's window (Robolectric leaves it hidden)
        launcher.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        View clock = widget(launcher);
        assertTrue(clock instanceof ClockView);
        assertTime(clock);
        View second = clock.findViewById(R.id.clock_second_hand);
        assertNotEquals(0, turnWithin(second, 3000), 0f);
        assertTime(clock);

        launcher.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, turnWithin(second, 2100), 0f);

        // a minute later by the device's clock, the tick moves the hands
        TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) + 60000, "later"));
        float minute = clock.findViewById(R.id.clock_minute_hand).getRotation();
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(apart(minute + 6, clock.findViewById(R.id.clock_minute_hand).getRotation()) < 1);
        assertTime(clock);

        launcher.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(0, turnWithin(second, 3000), 0f);
    }

    @Test
    public void aTapOnTheClockPicksItsThemeWhichStaysAfterARestart() throws Exception {
        save(8090, 2, 2);
        Launcher launcher = ModelTestUtil.startLauncher();
        View clock = widget(launcher);
        ImageView dial = (ImageView) clock.findViewById(R.id.clock_dial);
        assertEquals(R.drawable.clock_theme_first_dial, shadowOf(dial.getDrawable()).getCreatedFromResId());

        dial.performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName(launcher, ClockSettingActivity.class), intent.getComponent());
        ActivityController<ClockSettingActivity> picker = Robolectric.buildActivity(ClockSettingActivity.class, intent)
                .setup().windowFocusChanged(true);
        GridView grid = (GridView) picker.get().findViewById(R.id.kk_clock_grid_view);
        ModelTestUtil.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.kk_clock_apply_icon).getVisibility());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        picker.windowFocusChanged(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.clock_theme_second_dial, shadowOf(dial.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.clock_theme_second_second,
                shadowOf(((ImageView) clock.findViewById(R.id.clock_second_hand)).getDrawable()).getCreatedFromResId());

        Launcher again = ModelTestUtil.startLauncher();
        ImageView dialAgain = (ImageView) widget(again).findViewById(R.id.clock_dial);
        assertEquals(R.drawable.clock_theme_second_dial, shadowOf(dialAgain.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPickerClosedBeforeItsThemesLoadIsLeftAlone() {
        java.util.List<Runnable> loads = new java.util.ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        try {
            Robolectric.buildActivity(ClockSettingActivity.class).setup().windowFocusChanged(true)
                    .pause().stop().destroy();
            assertEquals(1, loads.size());
            loads.get(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }

    @Test
    public void theSearchWidgetSearchesTheWebAndItsAppsButtonOpensTheDrawer() throws Exception {
        save(8081, 4, 1);
        Launcher launcher = ModelTestUtil.startLauncher();
        View search = widget(launcher);
        assertTrue(search instanceof SearchWidget);
        search.findViewById(R.id.search_widget_box).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Intent.ACTION_WEB_SEARCH, shadowOf(launcher).getNextStartedActivity().getAction());

        assertFalse(launcher.isAllAppsVisible());
        search.findViewById(R.id.search_widget_apps).performClick();
        assertTrue(launcher.isAllAppsVisible());
    }

    @Test
    public void anotherStyleRedrawsTheSearchWidgetWithoutASecondOne() throws Exception {
        LauncherAppWidgetInfo saved = save(8081, 4, 1);
        Launcher launcher = ModelTestUtil.startLauncher();
        assertTrue(widget(launcher).findViewById(R.id.search_widget_box) instanceof RippleView);
        Intent intent = new Intent(launcher, SelectSearchStyleActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, (int) saved.id);
        SelectSearchStyleActivity picker = Robolectric.buildActivity(SelectSearchStyleActivity.class, intent).setup().get();
        picker.findViewById(R.id.search_style_second).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();

        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(0);
        assertEquals(1, page.getShortcutsAndWidgets().getChildCount());
        View box = widget(launcher).findViewById(R.id.search_widget_box);
        assertFalse(box instanceof RippleView);
        box.performClick();
        assertEquals(Intent.ACTION_WEB_SEARCH, shadowOf(launcher).getNextStartedActivity().getAction());
    }
}
