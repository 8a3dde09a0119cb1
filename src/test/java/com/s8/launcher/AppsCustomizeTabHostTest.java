package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.ads.ad;
import com.facebook.ads.au;

import com.galaxys9.launcher.Device;
import com.galaxys9.launcher.R;
import com.s8.ad.BannerAdContainerView;
import com.s8.ad.BannerFbAdManager;
import com.s8.launcher.locker.ChooseLockPattern;
import com.s8.launcher.locker.LockPatternTest;
import com.s8.launcher.locker.UnlockPatternActivity;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.widget.SimpleDropDownAdapter.DropDownItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppsCustomizeTabHostTest {
    private Launcher launcher;

    private Launcher start() throws Exception {
        Device.installApp("com.example.camera", ".CameraActivity", "Camera");
        Device.installApp("com.example.zoom", ".ZoomActivity", "Zoom");
        Device.installApp("com.example.atlas", ".AtlasActivity", "Atlas");
        launcher = ModelTestUtil.startLauncher();
        launcher.getHotseat().getAllAppsButton().performClick();
        return launcher;
    }

    /** The labels that the drawer's first page shows, in reading order. */
    private ArrayList<String> labels() {
        ArrayList<String> labels = new ArrayList<String>();
        for (AppInfo app : launcher.mAppsCustomizeContent.getShownAppsList()) {
            labels.add(app.title.toString());
        }
        return labels;
    }

    @Test
    public void theDrawersFoldersComeFirstAndKeepTheirApps() throws Exception {
        ModelTestUtil.skipDefaultItems();
        FolderInfo folder = new FolderInfo();
        folder.title = "Tools";
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        LauncherModel.addItemToDatabase(context, folder, -200L, 0, 0, 0);
        ShortcutInfo zoom = new ShortcutInfo();
        zoom.itemType = 0;
        zoom.title = "Zoom";
        zoom.intent = AppInfo.makeLaunchIntent(new ComponentName("com.example.zoom", "com.example.zoom.ZoomActivity"));
        LauncherModel.addItemToDatabase(context, zoom, folder.id, 0, 0, 0);
        ModelTestUtil.flush();
        start();
        CellLayout page = (CellLayout) launcher.mAppsCustomizeContent.getChildAt(0);
        FolderIcon icon = (FolderIcon) page.getChildAt(0, 0);
        assertEquals("Tools", ((FolderInfo) icon.getTag()).title);
        assertFalse(labels().contains("Zoom"));
    }

    private void menu(int id) {
        launcher.mAppsCustomizeTabHost.onDropDownItemClick(new DropDownItem(id, "", 0));
    }

    @Test
    public void theDrawerShowsAllAppsFromA() throws Exception {
        start();
        assertTrue(launcher.isAllAppsVisible());
        assertEquals("Atlas", labels().get(0));
        assertTrue(labels().containsAll(java.util.Arrays.asList("Camera", "Zoom")));
        CellLayout page = (CellLayout) launcher.mAppsCustomizeContent.getChildAt(0);
        assertEquals("Atlas", ((BubbleTextView) page.getChildAt(0, 0)).getText().toString());
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.mRulerView.getVisibility());
        launcher.onBackPressed();
        assertFalse(launcher.isAllAppsVisible());
    }

    /** A prime user makes a drawer folder of the apps with that name in the chooser; it returns the drawer's first folder. */
    private FolderInfo newDrawerFolder(String name, String... apps) throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putBoolean("ss_launcher_prime_key", true).commit();
        menu(302);
        ChoseAppsActivity chooser = org.robolectric.Robolectric.buildActivity(ChoseAppsActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        android.widget.ListView list = (android.widget.ListView) chooser.findViewById(R.id.chose_apps_list);
        for (int i = 0; i < list.getCount(); i++) {
            list.setItemChecked(i, java.util.Arrays.asList(apps).contains(list.getItemAtPosition(i).toString()));
        }
        ((android.widget.EditText) chooser.findViewById(R.id.chose_apps_folder_name)).setText(name);
        chooser.findViewById(R.id.chose_apps_ok).performClick();
        ModelTestUtil.flush();
        CellLayout page = (CellLayout) launcher.mAppsCustomizeContent.getChildAt(0);
        return (FolderInfo) page.getChildAt(0, 0).getTag();
    }

    @Test
    public void aNewDrawerFolderFromChosenAppsIsPaidAndAppearsInTheDrawer() throws Exception {
        start();
        menu(302);
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
        FolderInfo folder = newDrawerFolder("Work", "Camera", "Zoom");
        assertEquals("Work", folder.title);
        assertEquals(2, folder.contents.size());
        assertTrue(labels().contains("Atlas") && !labels().contains("Camera") && !labels().contains("Zoom"));
    }

    @Test
    public void aDrawerFolderWithoutANameGetsTheDefaultName() throws Exception {
        start();
        assertEquals(launcher.getString(R.string.folder_hint_text), newDrawerFolder("", "Camera").title.toString());
    }

    private void sortBy(int radioId) {
        menu(308);
        RadioGroup group = (RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.drawer_sort);
        group.check(radioId);
    }

    @Test
    public void theSortDialogReordersTheDrawerAndIsKept() throws Exception {
        start();
        ArrayList<AppInfo> apps = launcher.mModel.mBgAllAppsList.data;
        for (AppInfo app : apps) {
            app.firstInstallTime = app.title.equals("Zoom") ? 3000 : app.title.equals("Atlas") ? 1000 : 2000;
        }
        sortBy(R.id.sort_style_install_lastest);
        assertEquals(1, SettingData.getAppsSort(launcher));
        assertEquals("Zoom", labels().get(0));
        sortBy(R.id.sort_style_install_earliest);
        assertEquals(2, SettingData.getAppsSort(launcher));
        assertEquals("Atlas", labels().get(0));
        assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.mRulerView.getVisibility());
        sortBy(R.id.sort_style_char);
        assertEquals(0, SettingData.getAppsSort(launcher));
        assertEquals("Atlas", labels().get(0));
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.mRulerView.getVisibility());
    }

    private void reopen() {
        launcher.onBackPressed();
        launcher.getHotseat().getAllAppsButton().performClick();
    }

    @Test
    public void theSortingScreensOrderAndAToZBarTakeEffectWhenTheDrawerOpens() throws Exception {
        start();
        for (AppInfo app : launcher.mModel.mBgAllAppsList.data) {
            app.firstInstallTime = app.title.equals("Zoom") ? 3000 : 1000;
        }
        SettingData.setAppsSort(launcher, 1);
        reopen();
        assertEquals("Zoom", labels().get(0));
        assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.mRulerView.getVisibility());
        SettingData.setAppsSort(launcher, 0);
        android.preference.PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putBoolean("pref_drawer_enable_quick_A_Z_bar", false).commit();
        reopen();
        assertEquals("Atlas", labels().get(0));
        assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.mRulerView.getVisibility());
    }

    /** The shared banner manager starts anew, idle. */
    private static void resetBanner() throws Exception {
        for (String name : new String[] {"instance", "state"}) {
            java.lang.reflect.Field field = BannerFbAdManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("state") ? (Object) 0 : null);
        }
    }

    @Test
    public void theDrawerShowsItsBannerOnceOneIsLoadedAndNothingWithout() throws Exception {
        resetBanner();
        RuntimeEnvironment.getApplication().getSharedPreferences("charging_version_name", 0).edit()
                .putString("fb_drawer_banner_pid", "banner").commit();
        try {
            start();
            BannerAdContainerView banner = launcher.mAppsCustomizeTabHost.getBannerContainerView();
            assertEquals(launcher.mAppsCustomizeTabHost.findViewById(R.id.apps_customize_content), banner.getParent());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, banner.getVisibility());
            au.INVENTORY.add(new ad("Banner App", "About it", "Install", null));
            reopen(); // the failed load is tried again
            shadowOf(Looper.getMainLooper()).idle();
            reopen();
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertEquals("Banner App", ((TextView) banner.findViewById(R.id.textview_title)).getText().toString());
        } finally {
            au.INVENTORY.clear();
            resetBanner();
        }
    }

    @Test
    public void hiddenAppsLeaveTheDrawerAndThePatternComesFirst() throws Exception {
        start();
        menu(303);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName(launcher, HideAppsShowActivity.class), next.getComponent());
        SettingData.setHideAppsPkg(launcher, "com.example.zoom;");
        shadowOf(launcher).receiveResult(next, android.app.Activity.RESULT_OK, null);
        assertFalse(labels().contains("Zoom"));

        android.preference.PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putBoolean("pref_common_lock_hidden_app", true).commit();
        SettingData.setCommonChangeUnlockPattern(launcher, "a pattern");
        menu(303);
        Intent unlock = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName(launcher, UnlockPatternActivity.class), unlock.getComponent());
        shadowOf(launcher).receiveResult(unlock, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(null, shadowOf(launcher).peekNextStartedActivity());
        shadowOf(launcher).receiveResult(unlock, android.app.Activity.RESULT_OK, null);
        assertEquals(new ComponentName(launcher, HideAppsShowActivity.class),
                shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void guestModeHidesItsAppsBehindThePattern() throws Exception {
        start();
        Intent guestMode = new Intent("com.s8.launcher.ACTION_UNLOCK_GUEST_MODE");
        launcher.sendBroadcast(guestMode);
        shadowOf(Looper.getMainLooper()).idle();
        ChoseAppsActivity chooser = ModelTestUtil.startNext(launcher, ChoseAppsActivity.class);
        shadowOf(launcher).receiveResult(chooser.getIntent(), android.app.Activity.RESULT_OK, new Intent()
                .putExtra("intent_key_apps", "com.example.zoom/com.example.zoom.ZoomActivity;"
                        + "com.example.atlas/com.example.atlas.AtlasActivity;"));
        // no pattern stored yet: one is set, and the unlock screen then takes it
        ChooseLockPattern choose = ModelTestUtil.startNext(launcher, ChooseLockPattern.class);
        LockPatternTest.draw(choose, 0, 4, 8, 5);
        LockPatternTest.draw(choose, 0, 4, 8, 5);

        launcher.sendBroadcast(guestMode);
        shadowOf(Looper.getMainLooper()).idle();
        Intent unlock = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName(launcher, UnlockPatternActivity.class), unlock.getComponent());
        shadowOf(launcher).receiveResult(unlock, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(labels().contains("Zoom"));
        UnlockPatternActivity screen = Robolectric.buildActivity(UnlockPatternActivity.class, unlock).setup().get();
        LockPatternTest.draw(screen, 0, 4, 8, 5);
        shadowOf(launcher).receiveResult(unlock, shadowOf(screen).getResultCode(), null);
        assertFalse(labels().contains("Zoom") || labels().contains("Atlas"));
        assertTrue(labels().contains("Camera"));

        launcher.sendBroadcast(guestMode);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivity(),
                android.app.Activity.RESULT_OK, null);
        assertTrue(labels().containsAll(java.util.Arrays.asList("Atlas", "Camera", "Zoom")));
    }

    @Test
    public void theColourStyleFromTheMenuIsKept() throws Exception {
        start();
        menu(306);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.ListView list = (android.widget.ListView) findList(dialog.getWindow().getDecorView());
        int light = java.util.Arrays.asList(launcher.getResources().getStringArray(R.array.drawer_bg_color_style_values))
                .indexOf("Light");
        View background = launcher.mAppsCustomizeTabHost.findViewById(R.id.apps_customize_bg);
        int dark = ((ColorDrawable) background.getBackground()).getColor();
        list.performItemClick(list.getAdapter().getView(light, null, list), light, light);
        assertEquals("Light", SettingData.getDrawerBgColorStyle(launcher));
        assertEquals(SettingData.getDrawerBgColor(launcher), ((ColorDrawable) background.getBackground()).getColor());
        assertTrue(dark != SettingData.getDrawerBgColor(launcher));
    }

    private static View findList(View view) {
        if (view instanceof android.widget.ListView) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
