package com.s8.launcher.util;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.galaxys9.launcher.R;
import com.s8.launcher.Launcher;
import com.s8.launcher.ShortcutInfo;
import com.s8.launcher.Utilities;
import com.s8.launcher.Workspace;

/** Saved gesture settings: records of fields, each field followed by "::". */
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

    // the launcher's actions as desktop shortcuts (the edit mode, issue 16)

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
}
