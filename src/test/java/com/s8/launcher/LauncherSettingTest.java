package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galaxys9.launcher.Device;
import com.galaxys9.launcher.R;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.FileUtil;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LauncherSettingTest {
    /** The home screen as after its first run, once its items are bound; its controller pauses and resumes it. */
    private static ActivityController<Launcher> startHome() throws InterruptedException {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        ModelTestUtil.waitFor(() -> home.get().mModel.isAllAppsLoaded());
        ModelTestUtil.flush();
        return home;
    }

    /** The settings as the overview's launcher-settings button opens them. */
    private static LauncherSetting openFrom(Launcher launcher) {
        launcher.showOverview();
        launcher.findViewById(R.id.kk_settings_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LauncherSetting.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LauncherSetting.class, started).setup().get();
    }

    /** A tap on the row of that key (or title), through the settings screen's list. */
    static void tap(android.preference.PreferenceActivity hub, String key) {
        ListView list = hub.getListView();
        ListAdapter rows = hub.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            Preference row = (Preference) rows.getItem(i);
            if (key.equals(row.getKey()) || key.contentEquals(String.valueOf(row.getTitle()))) {
                list.performItemClick(null, i + list.getHeaderViewsCount(), i);
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The title of the dialog shown last. */
    static String dialogTitle() {
        return ((TextView) dialog().findViewById(R.id.material_dialog_title)).getText().toString();
    }

    private static View content(Dialog dialog) {
        return ((ViewGroup) dialog.findViewById(R.id.material_dialog_content)).getChildAt(0);
    }

    static void press(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int desktopIconWidth(Launcher launcher, String label) {
        ViewGroup items = ((CellLayout) launcher.mWorkspace.getChildAt(0)).getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof BubbleTextView && label.contentEquals(((TextView) items.getChildAt(i)).getText())) {
                for (Drawable icon : ((TextView) items.getChildAt(i)).getCompoundDrawables()) {
                    if (icon != null) {
                        return icon.getBounds().width();
                    }
                }
            }
        }
        return -1;
    }

    @Test
    public void theOverviewButtonOpensTheLauncherSettingsAndTheSettingsButtonTheSystemOnes() throws Exception {
        Launcher launcher = startHome().get();
        LauncherSetting hub = openFrom(launcher);
        ListAdapter rows = hub.getPreferenceScreen().getRootAdapter();
        assertTrue(rows.getCount() > 30);
        assertTrue(hub.getListView().getChildCount() > 0);
        assertEquals(hub.getString(R.string.pref_set_default_launcher_title), ((Preference) rows.getItem(0)).getTitle());

        launcher.showOverview();
        launcher.findViewById(R.id.settings_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void hidingTheNotificationBarAsksFirstThenTheHomeScreenHidesIt() throws Exception {
        Workspace.mSwipeGestureOn = false;
        ActivityController<Launcher> home = startHome();
        LauncherSetting hub = openFrom(home.get());
        tap(hub, "pref_desktop_hide_notification_bar");
        // the box stays off while the notice asks
        assertFalse(hub.pref_desktop_hide_notification_bar.isChecked());
        assertFalse(SettingData.getDesktopHideNotificationBar(hub));
        press(dialog(), R.id.material_dialog_positive);
        assertTrue(SettingData.getDesktopHideNotificationBar(hub));
        assertTrue(Workspace.mSwipeGestureOn);
        assertEquals(1, SettingData.getGuestureSwipeDown(hub));

        home.pause().resume();
        int flags = home.get().getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // off again: no notice, and the home screen shows the bar
        tap(hub, "pref_desktop_hide_notification_bar");
        assertFalse(SettingData.getDesktopHideNotificationBar(hub));
        home.pause().resume();
        flags = home.get().getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void theIconSizeChosenInTheDialogIsTheSizeOfTheDesktopIcons() throws Exception {
        Device.installApp("com.example.mail", ".MailActivity", "Mail");
        ActivityController<Launcher> home = startHome();
        int before = desktopIconWidth(home.get(), "Mail");
        LauncherSetting hub = openFrom(home.get());
        tap(hub, "pref_desktop_icon_scale");
        ((ListView) content(dialog())).performItemClick(null, 2, 2);
        assertEquals("Large", hub.pref_desktop_icon_scale.getSummary());
        assertFalse(dialog().isShowing());

        home.pause().resume();
        ModelTestUtil.waitFor(() -> desktopIconWidth(home.get(), "Mail") != before);
        ModelTestUtil.flush();
        assertEquals((int) (before * 1.2f), desktopIconWidth(home.get(), "Mail"));
    }

    @Test
    public void backupMakesAFolderOfTheTypedNameWithTheDatabaseAndTheSettings() throws Exception {
        Launcher launcher = startHome().get();
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("pref_desktop_lock_desktop", true).commit();
        LauncherSetting hub = openFrom(launcher);
        tap(hub, "pref_backup");
        Dialog backup = dialog();
        press(backup, R.id.material_dialog_positive);
        assertEquals(hub.getString(R.string.pref_file_name_not_none), ShadowToast.getTextOfLatestToast());
        assertTrue(backup.isShowing());

        ((EditText) content(backup)).setText("monday");
        press(backup, R.id.material_dialog_positive);
        assertFalse(backup.isShowing());
        File folder = new File(FileUtil.getBaseBackupPath(), "monday");
        assertTrue(new File(folder, "launcher.db").length() > 0);
        assertTrue(new File(folder, hub.getPackageName() + "_preferences.xml").length() > 0);
    }

    @Test
    public void resetBringsAChangedSettingBackToItsDefault() throws Exception {
        ActivityController<LauncherSetting> controller = Robolectric.buildActivity(LauncherSetting.class).setup();
        LauncherSetting hub = controller.get();
        tap(hub, "pref_desktop_lock_desktop");
        assertTrue(SettingData.getDesktopLockDesktop(hub));
        tap(hub, "pref_restore_default");
        press(dialog(), R.id.material_dialog_positive);
        assertFalse(SettingData.getDesktopLockDesktop(hub));
        assertFalse(dialog().isShowing());
        // the hub shows the default, and a tap locks the desktop again
        hub = controller.get();
        assertFalse(((CheckBoxPreference) hub.findPreference("pref_desktop_lock_desktop")).isChecked());
        tap(hub, "pref_desktop_lock_desktop");
        assertTrue(SettingData.getDesktopLockDesktop(hub));
    }

    @Test
    public void aPrimeRowWithoutPrimeShowsThePremiumDialogAndStaysOff() {
        LauncherSetting hub = Robolectric.setupActivity(LauncherSetting.class);
        CheckBoxPreference lock = (CheckBoxPreference) hub.findPreference("pref_desktop_lock_desktop");
        LauncherSetting.setupPrimePreferenceClick(hub, lock);
        tap(hub, "pref_desktop_lock_desktop");
        assertFalse(lock.isChecked());
        assertFalse(SettingData.getDesktopLockDesktop(hub));
        assertEquals(hub.getString(R.string.premium_feature_title),
                ((TextView) dialog().findViewById(R.id.material_dialog_title)).getText().toString());
    }

    @Test
    public void buyingPrimeIsAskedOfTheStoreUnlessTheUserHasIt() {
        LauncherSetting hub = Robolectric.setupActivity(LauncherSetting.class);
        assertFalse(hub.isCharge);
        tap(hub, "pref_prime");
        // the store answers unpaid: nothing is recorded
        assertNull(ShadowToast.getLatestToast());
        assertFalse(com.s8.launcher.util.AppUtil.isPrimeUser(hub));

        PreferenceManager.getDefaultSharedPreferences(hub).edit().putBoolean("ss_launcher_prime_key", true).commit();
        LauncherSetting paid = Robolectric.setupActivity(LauncherSetting.class);
        tap(paid, "pref_prime");
        assertEquals(paid.getString(R.string.prime_user), ShadowToast.getTextOfLatestToast());
    }

    /** Another launcher on the device, which the system starts as its home: this one is not the default. */
    private static void installOtherLauncher() {
        android.content.pm.ResolveInfo home = new android.content.pm.ResolveInfo();
        home.activityInfo = new android.content.pm.ActivityInfo();
        home.activityInfo.packageName = "com.example.home";
        home.activityInfo.name = "com.example.home.Home";
        home.nonLocalizedLabel = "Other Home";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
    }

    @Test
    public void theDefaultLauncherSwitchSendsTheUserToTheSystemsChoiceAndShowsItsAnswer() {
        installOtherLauncher();
        LauncherSetting hub = Robolectric.setupActivity(LauncherSetting.class);
        assertFalse(hub.pref_set_default_launcher.isChecked());
        tap(hub, "pref_set_default_launcher");
        press(dialog(), R.id.material_dialog_positive);
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(hub).getNextStartedActivity().getAction());
        // the dialog closed while the launcher is not yet the default one
        assertFalse(hub.pref_set_default_launcher.isChecked());
    }

    @Test
    public void theImportListsTheOtherLaunchers() {
        installOtherLauncher();
        LauncherSetting hub = Robolectric.setupActivity(LauncherSetting.class);
        tap(hub, "pref_import_desktop");
        ListView launchers = (ListView) content(dialog());
        assertEquals(1, launchers.getAdapter().getCount());
        assertEquals("Other Home", launchers.getAdapter().getItem(0));
    }

    @Test
    public void unreadBadgesNeedNotificationAccess() {
        LauncherSetting hub = Robolectric.setupActivity(LauncherSetting.class);
        tap(hub, "pref_desktop_show_notification");
        assertFalse(hub.pref_desktop_show_notification.isChecked());
        press(dialog(), R.id.material_dialog_positive);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(hub).getNextStartedActivity().getAction());

        Settings.Secure.putString(hub.getContentResolver(), "enabled_notification_listeners",
                hub.getPackageName() + "/com.example.Listener");
        tap(hub, "pref_desktop_show_notification");
        assertTrue(hub.pref_desktop_show_notification.isChecked());
    }

    @Test
    public void theSearchBarStyleScreenAnswersAndTheSearchBarShows() {
        LauncherSetting hub = Robolectric.setupActivity(LauncherSetting.class);
        tap(hub, "pref_search_bar_style");
        ShadowActivity.IntentForResult started = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals("com.s8.launcher.SearchStyleActivity", started.intent.getComponent().getClassName());
        assertEquals(1111, started.requestCode);
        shadowOf(hub).receiveResult(started.intent, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(hub.pref_desktop_show_search_bar.isChecked());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(hub).getBoolean("pref_desktop_show_search_bar", false));
    }

    @Test
    public void theToolbarSwitchAsksTheToolbarServiceAndFollowsItsOwnScreen() {
        LauncherSetting hub = Robolectric.setupActivity(LauncherSetting.class);
        tap(hub, "pref_enable_notification_toolbar");
        Intent service = shadowOf(hub).getNextStartedService();
        assertEquals("com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR", service.getAction());
        assertEquals(LauncherService.class.getName(), service.getComponent().getClassName());
        assertEquals(100, service.getIntExtra("extra_tools_notify_operation", 0));
        assertTrue(SettingData.getCommonEnableNotificationToolbar(hub));

        // switched off on the toolbar's own screen
        SettingData.setCommonEnableNotificationToolbar(hub, false);
        hub.sendBroadcast(new Intent("com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR_ENABLE_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hub.pref_enable_notification_toolbar.isChecked());
    }

    @Test
    public void theTeachingViewRowClosesTheSettingsAndTheHomeScreenShowsIt() throws Exception {
        ActivityController<Launcher> home = startHome();
        LauncherSetting hub = openFrom(home.get());
        tap(hub, "pref_teaching_view");
        assertTrue(hub.isFinishing());
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.get().getString(R.string.teaching_view_title),
                ((TextView) dialog().findViewById(R.id.material_dialog_title)).getText().toString());
    }
}
