package com.s8.launcher.util;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.galaxys9.launcher.R;
import com.s8.launcher.BubbleTextView;
import com.s8.launcher.Launcher;
import com.s8.launcher.LauncherSetting;
import com.s8.launcher.QuickSettingActivity;
import com.s8.launcher.ShortcutInfo;
import com.s8.launcher.Utilities;
import com.s8.launcher.Workspace;
import com.s8.launcher.setting.data.SettingData;

import java.net.URISyntaxException;

/**
 * Saved gesture settings, records of fields, each field followed by "::"; and the one place that runs what a
 * gesture or one of the launcher's own shortcuts asks.
 */
public final class GestureActionUtil {

    /** The fields of a saved string, empty fields kept; null when nothing is saved. */
    public static String[] initStringDataFirst(String saved) {
        if (TextUtils.isEmpty(saved)) {
            return null;
        }
        if (saved.endsWith("::")) {
            saved = saved.substring(0, saved.length() - 2);
        }
        return saved.split("::", -1);
    }

    // the launcher's actions as desktop shortcuts (the edit mode)

    /** The launcher's actions: the host of each one's "<package>://<host>/" intent, its name and its icon. */
    private static final String[] KK_ACTION_HOSTS = {"battery", "hide_app", "apps_manager", "usage_data", "t9_search",
            "launcher_edit_mode", "gestures", "setting_switch", "desktop_lock_switch", "feedback",
            "desktop_eye_protection", "quick_setting"};
    private static final int[] KK_ACTION_TITLES = {R.string.battery, R.string.menu_hide_app, R.string.menu_appsmanager,
            R.string.switch_apnswitch, R.string.t9_search, R.string.shortcut_edit_mode,
            R.string.setting_guesture_and_buttons, R.string.launcher_switch, R.string.setting_desktop_lock,
            R.string.feedback, R.string.eye_protection_mode, R.string.setting_quick_setting};
    private static final int[] KK_ACTION_ICONS = {R.drawable.ic_battery_icon, R.drawable.ic_hide_app,
            R.drawable.ic_tool_box_app_manage, R.drawable.ic_tool_box_data_usage, R.drawable.tnine_search,
            R.drawable.ic_edit_mode, R.drawable.ic_gestures, R.drawable.ic_switch, R.drawable.desktop_lock_on,
            R.drawable.ic_feedback, R.drawable.ic_eye_protection, R.drawable.ic_tool_box_quick_setting};

    /** The list of the launcher's actions; the chosen one goes on the desktop page on screen as a shortcut. */
    public static void showKKAction(Launcher launcher, Workspace workspace) {
        CharSequence[] titles = new CharSequence[KK_ACTION_TITLES.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = launcher.getText(KK_ACTION_TITLES[i]);
        }
        AlertDialog.Builder list = new AlertDialog.Builder(launcher).setTitle(R.string.edit_mode_launcher_actions);
        list.setItems(titles, (dialog, which) -> {
            ShortcutInfo shortcut = new ShortcutInfo();
            shortcut.title = titles[which];
            shortcut.intent = AppUtil.getIntentURI(launcher.getPackageName(), KK_ACTION_HOSTS[which]);
            shortcut.setIcon(Utilities.createIconBitmap(
                    launcher.getResources().getDrawable(KK_ACTION_ICONS[which], null), launcher));
            shortcut.customIcon = true;
            launcher.completeAddShortcut(shortcut);
        }).show();
    }

    /** Runs the action stored for a desktop gesture by its key ("pref_guesture_swipe_up", ...); false when none. */
    public static boolean runGesture(Launcher launcher, String key) {
        return runAction(launcher, SettingData.getGuestureAction(launcher, key),
                SettingData.getShortcutIntent(launcher, key));
    }

    /**
     * Runs an action by the tag that AppChooserActivity stores: 1 expand the notifications, 2 system settings,
     * 3 launcher settings, 4 the app drawer, 5 the default page, 6 the app of stored ("package;class;title;"),
     * 7 the shortcut of stored (an intent URI), 8 the edit mode, 10 show or hide the status bar, 11 search,
     * 12 voice search, 13 the hidden apps. 0 (none) and the others do nothing: false.
     */
    public static boolean runAction(Launcher launcher, int action, String stored) {
        switch (action) {
            case 1:
                try {
                    Object statusBar = launcher.getSystemService("statusbar");
                    statusBar.getClass().getMethod("expandNotificationsPanel").invoke(statusBar);
                } catch (Exception e) {
                    Log.w("GestureActionUtil", "the notifications can't be expanded: " + e);
                }
                return true;
            case 2:
                return start(launcher, new Intent(Settings.ACTION_SETTINGS));
            case 3:
                return start(launcher, new Intent(launcher, LauncherSetting.class));
            case 4:
                launcher.showAllApps(true, false);
                return true;
            case 5:
                launcher.getWorkspace().moveToDefaultScreen(true);
                return true;
            case 6: {
                String[] app = stored.split(";");
                if (app.length < 2) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(new ComponentName(app[0], app[1]));
                return launcher.startActivitySafely(launcher.getWorkspace(), intent, null);
            }
            case 7:
                try {
                    return launcher.startActivitySafely(launcher.getWorkspace(), Intent.parseUri(stored, 0), null);
                } catch (URISyntaxException e) {
                    return false;
                }
            case 8:
                launcher.showEditMode();
                return true;
            case 10: {
                Window window = launcher.getWindow();
                if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                return true;
            }
            case 11:
                return start(launcher, new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH));
            case 12:
                launcher.startVoiceSearch();
                return true;
            case 13:
                launcher.getAppsCustomizeTabHost().openHiddenApps();
                return true;
            default:
                return false;
        }
    }

    /**
     * Runs the launcher's own shortcut "<package>://<host>/" (AppUtil.getIntentURI) by its host; v is the tapped
     * icon. False when the intent is no such shortcut, or its host has no screen in this build.
     */
    public static boolean runLauncherShortcut(Launcher launcher, View v, Intent intent) {
        Uri data = intent.getData();
        if (data == null || data.getHost() == null || !launcher.getPackageName().equals(data.getScheme())) {
            return false;
        }
        switch (data.getHost()) {
            case "launcher_setting":
                return runAction(launcher, 3, null);
            case "gestures":
                com.s8.launcher.setting.pref.GestureAndButtonsPrefActivity.startPrefActivity(launcher);
                return true;
            case "launcher_custompageview":
                return runAction(launcher, 4, null);
            case "hide_app":
                return runAction(launcher, 13, null);
            case "battery":
                return start(launcher, new Intent(launcher, com.calvetec.activities.AdvanceActivity.class));
            case "quick_setting":
                return start(launcher, new Intent(launcher, QuickSettingActivity.class));
            case "apps_manager":
                return start(launcher, new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
            case "usage_data":
                return start(launcher, new Intent(Settings.ACTION_DATA_USAGE_SETTINGS));
            case "launcher_edit_mode":
                return runAction(launcher, 8, null);
            case "t9_search":
                launcher.showT9Search();
                return true;
            case "kk_picks":
                return start(launcher, new Intent(launcher, com.s8.ad.AdAppRecommendActivity.class));
            case "setting_switch":
                LauncherSetting.makeDefaultLauncherPre(launcher);
                return true;
            case "desktop_eye_protection":
                launcher.toggleEyeProtection();
                return true;
            case "desktop_lock_switch": {
                boolean locked = !SettingData.getDesktopLockDesktop(launcher);
                SettingData.setDesktopLockDesktop(launcher, locked);
                if (locked) {
                    SettingData.setDesktopUnLockDesktop(launcher, false);
                }
                // its icon shows the lock, as LauncherModel gives it on loading
                if (v instanceof BubbleTextView && v.getTag() instanceof ShortcutInfo) {
                    ShortcutInfo info = (ShortcutInfo) v.getTag();
                    info.setIcon(BitmapFactory.decodeResource(launcher.getResources(),
                            locked ? R.drawable.desktop_lock_on : R.drawable.desktop_lock_off));
                    ((BubbleTextView) v).reapplyItemInfo(info);
                }
                return true;
            }
            default:
                return false;
        }
    }

    /** Starts a screen in a new task; says so when the device has none for the intent. */
    private static boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
