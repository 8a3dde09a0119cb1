package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.galaxys9.launcher.Device;
import com.galaxys9.launcher.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EditModeTest {
    /** Opens the overview by a long press on the desktop, then the edit mode by the overview's button. */
    private static EditModePagedView openFromOverview(Launcher launcher, int button) {
        launcher.mWorkspace.performLongClick();
        assertTrue(launcher.isOverviewVisible());
        launcher.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.edit_mode_panel).getVisibility());
        return launcher.mEditModePagedView;
    }

    /** The views of the current page of the edit mode, by their titles. */
    private static ArrayList<View> items(EditModePagedView edit) {
        ArrayList<View> items = new ArrayList<View>();
        collect((ViewGroup) edit.getPageAt(edit.getCurrentPage()), items);
        return items;
    }

    private static void collect(ViewGroup group, ArrayList<View> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof PagedViewIcon || child instanceof PagedViewWidget) {
                out.add(child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, out);
            }
        }
    }

    private static View icon(EditModePagedView edit, String title) {
        for (View item : items(edit)) {
            if (item instanceof PagedViewIcon && title.contentEquals(((PagedViewIcon) item).getText())) {
                return item;
            }
        }
        return null;
    }

    private static ShortcutInfo onDesktop(Launcher launcher, int x, int y) {
        View view = ((CellLayout) launcher.mWorkspace.getChildAt(0)).getChildAt(x, y);
        return view == null ? null : (ShortcutInfo) view.getTag();
    }

    @Test
    public void tappedAppsGoToFreeCellsAndStay() throws Exception {
        ModelTestUtil.skipDefaultItems();
        Device.installApp("com.example.mail", ".MailActivity", "Mail");
        Device.installApp("com.example.camera", ".CameraActivity", "Camera");
        Launcher launcher = ModelTestUtil.startLauncher();
        EditModePagedView edit = openFromOverview(launcher, R.id.add_button);
        assertEquals(EditModePagedView.ContentType.APP, edit.mContentType);
        icon(edit, "Mail").performClick();
        icon(edit, "Camera").performClick();
        ModelTestUtil.flush();
        assertEquals("Mail", onDesktop(launcher, 0, 0).title.toString());
        assertEquals("Camera", onDesktop(launcher, 1, 0).title.toString());

        launcher.onBackPressed();
        assertEquals(View.GONE, launcher.findViewById(R.id.edit_mode_panel).getVisibility());
        launcher.finish();
        Launcher restarted = ModelTestUtil.startLauncher();
        assertEquals("Mail", onDesktop(restarted, 0, 0).title.toString());
        assertEquals("Camera", onDesktop(restarted, 1, 0).title.toString());
    }

    @Test
    public void anAppDoesNotGoOnAFullPage() throws Exception {
        for (int i = 0; i < 20; i++) {
            Device.installApp("com.example.app" + i, ".Main", "App " + (char) ('A' + i));
        }
        Launcher launcher = ModelTestUtil.startLauncher();
        assertNotNull(onDesktop(launcher, 3, 4));
        EditModePagedView edit = openFromOverview(launcher, R.id.add_button);
        icon(edit, "App A").performClick();
        ModelTestUtil.flush();
        assertEquals(launcher.getString(R.string.out_of_space), ShadowToast.getTextOfLatestToast());
        assertEquals(20, ((CellLayout) launcher.mWorkspace.getChildAt(0)).getShortcutsAndWidgets().getChildCount());
    }

    private static PagedViewWidget widget(EditModePagedView edit, int appWidgetId) {
        for (View item : items(edit)) {
            if (item.getTag() instanceof PendingAddKKWidgetInfo
                    && ((PendingAddKKWidgetInfo) item.getTag()).info.appWidgetId == appWidgetId) {
                return (PagedViewWidget) item;
            }
        }
        return null;
    }

    @Test
    public void theAppsOwnWidgetsGoOnTheDesktop() throws Exception {
        ModelTestUtil.skipDefaultItems();
        Launcher launcher = ModelTestUtil.startLauncher();
        Device.installApp("com.example.mail", ".MailActivity", "Mail");
        EditModePagedView edit = openFromOverview(launcher, R.id.widget_button);
        assertEquals(EditModePagedView.ContentType.WIDGET, edit.mContentType);
        PagedViewWidget weather = widget(edit, 8083);
        ModelTestUtil.waitFor(() -> ((android.widget.ImageView) weather.findViewById(R.id.widget_preview))
                .getDrawable() != null);
        weather.performClick();
        // the search bar is placed once its broadcast comes back
        edit.setCurrentPage(1);
        shadowOf(Looper.getMainLooper()).idle();
        widget(edit, 8081).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        edit.setCurrentPage(2);
        shadowOf(Looper.getMainLooper()).idle();
        widget(edit, 8093).performClick();
        ModelTestUtil.flush();
        CellLayout desktop = (CellLayout) launcher.mWorkspace.getChildAt(0);
        assertTrue(desktop.getChildAt(0, 0) instanceof com.s8.widget.weather.WeatherWidgetHostView);
        assertTrue(desktop.getChildAt(3, 1) instanceof com.s8.widget.search.SearchWidget);
        assertTrue(desktop.getChildAt(3, 2) instanceof com.s8.widget.weather.DigitalClockWidgetHostView);

        launcher.finish();
        desktop = (CellLayout) ModelTestUtil.startLauncher().mWorkspace.getChildAt(0);
        assertTrue(desktop.getChildAt(0, 0) instanceof com.s8.widget.weather.WeatherWidgetHostView);
        assertTrue(desktop.getChildAt(3, 1) instanceof com.s8.widget.search.SearchWidget);
        assertTrue(desktop.getChildAt(3, 2) instanceof com.s8.widget.weather.DigitalClockWidgetHostView);
    }

    @Test
    public void theAnalogClockGoesOnTheDesktopOnceItsThemeIsChosen() throws Exception {
        ModelTestUtil.skipDefaultItems();
        Device.installApp("com.example.mail", ".MailActivity", "Mail");
        Launcher launcher = ModelTestUtil.startLauncher();
        EditModePagedView edit = openFromOverview(launcher, R.id.widget_button);
        edit.setCurrentPage(2);
        shadowOf(Looper.getMainLooper()).idle();
        widget(edit, 8090).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<com.s8.widget.clock.ClockSettingActivity> picker =
                Robolectric.buildActivity(com.s8.widget.clock.ClockSettingActivity.class, intent).setup()
                        .windowFocusChanged(true);
        android.widget.GridView grid = (android.widget.GridView) picker.get().findViewById(R.id.kk_clock_grid_view);
        ModelTestUtil.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        picker.windowFocusChanged(false);
        ModelTestUtil.flush();
        CellLayout desktop = (CellLayout) launcher.mWorkspace.getChildAt(0);
        assertTrue(desktop.getChildAt(0, 0) instanceof com.s8.widget.clock.ClockView);
        // a later theme change redraws the clock and adds none
        launcher.sendBroadcast(new Intent("action_clock_view_update"));
        ModelTestUtil.flush();
        assertEquals(1, desktop.getShortcutsAndWidgets().getChildCount());
        // a clock whose picker was left without a choice is forgotten when the edit mode closes
        edit = openFromOverview(launcher, R.id.widget_button);
        widget(edit, 8090).performClick();
        launcher.onBackPressed();
        launcher.sendBroadcast(new Intent("action_clock_view_update"));
        ModelTestUtil.flush();
        assertEquals(1, desktop.getShortcutsAndWidgets().getChildCount());
    }

    private static EditModePagedView openTools(Launcher launcher) {
        EditModePagedView edit = openFromOverview(launcher, R.id.add_button);
        launcher.findViewById(R.id.edit_mode_tab_tools).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return edit;
    }

    private static FolderInfo folderOnDesktop(Launcher launcher) {
        View view = ((CellLayout) launcher.mWorkspace.getChildAt(0)).getChildAt(0, 0);
        return view instanceof FolderIcon ? (FolderInfo) view.getTag() : null;
    }

    @Test
    public void theAppFolderHoldsTheChosenApps() throws Exception {
        ModelTestUtil.skipDefaultItems();
        ComponentName mail = Device.installApp("com.example.mail", ".MailActivity", "Mail");
        ComponentName camera = Device.installApp("com.example.camera", ".CameraActivity", "Camera");
        Launcher launcher = ModelTestUtil.startLauncher();
        icon(openTools(launcher), launcher.getString(R.string.pref_folder_title)).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started =
                shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(35, started.requestCode);
        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, started.intent).setup().get();
        android.widget.ListView list = (android.widget.ListView) chooser.findViewById(R.id.chose_apps_list);
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        chooser.findViewById(R.id.chose_apps_ok).performClick();
        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        ModelTestUtil.flush();

        launcher.finish();
        FolderInfo folder = folderOnDesktop(ModelTestUtil.startLauncher());
        ArrayList<ComponentName> apps = new ArrayList<ComponentName>();
        for (ShortcutInfo item : folder.contents) {
            apps.add(item.intent.getComponent());
        }
        assertEquals(2, apps.size());
        assertTrue(apps.contains(mail) && apps.contains(camera));
    }

    @Test
    public void theToolBoxFolderHoldsTheLauncherShortcuts() throws Exception {
        ModelTestUtil.skipDefaultItems();
        Device.installApp("com.example.mail", ".MailActivity", "Mail");
        Launcher launcher = ModelTestUtil.startLauncher();
        icon(openTools(launcher), launcher.getString(R.string.tool_box_widget_title)).performClick();
        ModelTestUtil.flush();
        FolderInfo folder = folderOnDesktop(launcher);
        assertEquals(launcher.getString(R.string.tool_box_widget_title), folder.title.toString());
        assertEquals(12, folder.contents.size());
        ShortcutInfo battery = folder.contents.get(0);
        assertEquals(launcher.getString(R.string.battery), battery.title.toString());
        assertEquals("com.galaxys9.launcher://battery/", battery.intent.getDataString());
    }

    @Test
    public void theSuperFolderStaysBehindThePrimeCheck() throws Exception {
        ModelTestUtil.skipDefaultItems();
        Device.installApp("com.example.mail", ".MailActivity", "Mail");
        Launcher launcher = ModelTestUtil.startLauncher();
        EditModePagedView edit = openTools(launcher);
        String title = launcher.getString(R.string.editmode_super_folder_title);
        // the first tap tells what a super folder is
        icon(edit, title).performClick();
        Dialog intro = ShadowDialog.getLatestDialog();
        intro.findViewById(R.id.material_dialog_negative).performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // then, unpaid, the premium notice shows and no chooser opens
        icon(edit, title).performClick();
        Dialog premium = ShadowDialog.getLatestDialog();
        assertTrue(premium != intro && premium.isShowing());
        assertEquals(launcher.getString(R.string.premium_feature_title),
                ((android.widget.TextView) premium.findViewById(R.id.material_dialog_title)).getText().toString());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aColourWallpaperPaintsTheWallpaperInThatColour() throws Exception {
        ModelTestUtil.skipDefaultItems();
        Device.installApp("com.example.mail", ".MailActivity", "Mail");
        Launcher launcher = ModelTestUtil.startLauncher();
        openFromOverview(launcher, R.id.add_button);
        launcher.findViewById(R.id.edit_mode_tab_wallpapers).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (View item : items(launcher.mEditModePagedView)) {
            if (((com.s8.wallpaper.WallpaperInfo) item.getTag()).type == 50) {
                item.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) launcher.getFragmentManager()
                .findFragmentByTag("pref_desktop_kk_color_wallpaper");
        com.android.colorpicker.ui.ColorSwatch swatch = (com.android.colorpicker.ui.ColorSwatch) find(
                picker.getDialog().getWindow().getDecorView(), com.android.colorpicker.ui.ColorSwatch.class);
        swatch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int color = com.android.colorpicker.ui.ColorPickerDialogFragment.DEFAULT_COLORS[0];
        android.graphics.Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(launcher))
                .getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(color | 0xFF000000, wallpaper.getPixel(0, 0));
        assertEquals(color, com.s8.launcher.setting.data.SettingData.getDesktopKKColorWallpaper(launcher));
    }
}
