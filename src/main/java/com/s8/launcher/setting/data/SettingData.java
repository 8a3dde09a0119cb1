package com.s8.launcher.setting.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The launcher's settings in the default SharedPreferences. Settings use the keys of the
 * preference screens ("pref_..."), with the value type that the preference stores (a list
 * preference a String, a check box a boolean, a colour picker an int), so a value written here is
 * what the screen shows and the reverse. Launcher state (themes, folder ids, ads) uses keys
 * without that prefix and survives restorePrefValue.
 */
public final class SettingData {
    /** Folder preview styles by number, as FolderIcon picks its preview provider. */
    static final String[] FOLDER_PREVIEW_STYLES = {"stack", "fan", "grid2", "grid2x3", "grid3", "line", "clip"};
    static final int DRAWER_DARK = 0xE6000000, DRAWER_LIGHT = 0xF2FFFFFF;

    private SettingData() {
    }

    private static SharedPreferences sp(Context c) { return PreferenceManager.getDefaultSharedPreferences(c); }
    private static boolean bool(Context c, String key, boolean def) { return sp(c).getBoolean(key, def); }
    private static int integer(Context c, String key, int def) { return sp(c).getInt(key, def); }
    private static float fl(Context c, String key) { return sp(c).getFloat(key, 1f); }
    private static String str(Context c, String key, String def) { return sp(c).getString(key, def); }

    /** An int kept as a String, the way a list preference stores its value. */
    private static int listInt(Context c, String key, int def) {
        try { return Integer.parseInt(str(c, key, String.valueOf(def))); } catch (NumberFormatException e) { return def; }
    }

    private static void put(Context c, String key, Object v) {
        SharedPreferences.Editor e = sp(c).edit();
        if (v instanceof Boolean) e.putBoolean(key, (Boolean) v);
        else if (v instanceof Integer) e.putInt(key, (Integer) v);
        else if (v instanceof Float) e.putFloat(key, (Float) v);
        else e.putString(key, v == null ? null : v.toString());
        e.apply();
    }

    // Desktop
    public static float getDesktopIconScale(Context c) { return fl(c, "pref_desktop_icon_scale"); }
    public static void setDesktopIconScale(Context c, float scale) { put(c, "pref_desktop_icon_scale", scale); }
    public static boolean getDesktopHideIconLabel(Context c) { return bool(c, "pref_desktop_hide_icon_label", false); }
    public static int getDesktopIconLabelColor(Context c) { return integer(c, "pref_desktop_icon_label_color", 0xFFFFFFFF); }
    public static boolean getDesktopEnableFontShadows(Context c) { return bool(c, "pref_desktop_enable_font_shadows", true); }
    public static int getDesktopEditmodeStyle(Context c) { return listInt(c, "pref_desktop_editmode_style", 0); }
    public static boolean getDesktopLockDesktop(Context c) { return bool(c, "pref_desktop_lock_desktop", false); }
    public static void setDesktopUnLockDesktop(Context c, boolean unlocked) { put(c, "pref_desktop_unlock_desktop", unlocked); }
    // 0xFFFFFF (no alpha) means no colour wallpaper is set.
    public static int getDesktopKKColorWallpaper(Context c) { return integer(c, "pref_desktop_kk_color_wallpaper", 0xFFFFFF); }
    public static void setDesktopKKColorWallpaper(Context c, int color) { put(c, "pref_desktop_kk_color_wallpaper", color); }
    public static void setDesktopSearchPage(Context c, String page) { put(c, "pref_desktop_search_page", page); }
    public static void setShowSearchBar(Context c, boolean show) { put(c, "pref_desktop_show_search_bar", show); }
    public static void setTidyIconWithRarely(Context c, boolean tidy) { put(c, "pref_tidy_icon_with_rarely", tidy); }
    public static boolean getIsFirstRunWelcome(Context c) { return bool(c, "is_first_run_welcome", true); }
    public static void setIsFirstRunWelcome(Context c, boolean first) { put(c, "is_first_run_welcome", first); }
    public static void setIsShowTeachingView(Context c, boolean show) { put(c, "is_show_teaching_view", show); }
    public static boolean getIsShowTeachingView(Context c) { return bool(c, "is_show_teaching_view", false); }

    // Search bar style: shape and logo are indexes of SearchStyleActivity
    public static int getSearchBarBg(Context c) { return integer(c, "pref_search_bar_bg", 0); }
    public static void setSearchBarBg(Context c, int shape) { put(c, "pref_search_bar_bg", shape); }
    public static int getSearchBarColor(Context c) { return integer(c, "pref_search_bar_color", 0xFFFFFFFF); }
    public static void setSearchBarColor(Context c, int color) { put(c, "pref_search_bar_color", color); }
    public static int getSearchBarLogo(Context c) { return integer(c, "pref_search_bar_logo", 0); }
    public static void setSearchBarLogo(Context c, int logo) { put(c, "pref_search_bar_logo", logo); }

    // Dock
    public static float getDockIconSize(Context c) { return fl(c, "pref_dock_icon_size"); }
    public static void setDockIconSize(Context c, float scale) { put(c, "pref_dock_icon_size", scale); }
    public static boolean getDockEnableVibration(Context c) { return bool(c, "pref_dock_enable_vibration", false); }
    public static int getDockIconNum(Context c, long screenId) { return integer(c, "pref_dock_icon_num_" + screenId, 5); }
    // Records of "id::slide::shape::intent::content::" written by LauncherModel
    public static String getDockAppUpAndDown(Context c) { return str(c, "pref_dock_app_up_and_down", ""); }
    public static void setDockAppUpAndDown(Context c, String records) { put(c, "pref_dock_app_up_and_down", records); }

    // Drawer. Orientation values: "Horizontal", "Vertical", "List", "N Style" (vertical)
    public static String getDrawerOrientation(Context c) { return str(c, "pref_drawer_slide_orientation", "Horizontal"); }
    public static void setDrawerOrientation(Context c, String orientation) { put(c, "pref_drawer_slide_orientation", orientation); }
    public static boolean getIsVerticalOrientation(Context c) { return !"Horizontal".equals(getDrawerOrientation(c)); }
    // Background styles: "Light", "Dark", "Custom", "Blur wallpaper"
    public static String getDrawerBgColorStyle(Context c) { return str(c, "pref_drawer_bg_color_style", "Dark"); }
    public static void setDrawerBgColorStyle(Context c, String style) { put(c, "pref_drawer_bg_color_style", style); }
    public static void setDrawerColorPreference(Context c, Object style) { put(c, "pref_drawer_bg_color_style", String.valueOf(style)); }
    public static int getDrawerCustomBgColor(Context c) { return integer(c, "pref_drawer_custom_bg_color", DRAWER_DARK); }
    public static int getDrawerBgColor(Context c) {
        String style = getDrawerBgColorStyle(c);
        return "Light".equals(style) ? DRAWER_LIGHT : "Custom".equals(style) ? getDrawerCustomBgColor(c) : DRAWER_DARK;
    }
    // "SlideUp" or "Circle"
    public static String getDrawerTransitionAnimation(Context c) { return str(c, "pref_drawer_transition_animation", "SlideUp"); }
    public static void setDrawerTransitionAnimation(Context c, String animation) { put(c, "pref_drawer_transition_animation", animation); }
    public static boolean getDrawerEnableQuickAZBar(Context c) { return bool(c, "pref_drawer_enable_quick_A_Z_bar", false); }
    /** Stores the quick A-Z bar's setting where none is stored yet, as on (the drawer calls it on every inflate). */
    public static void setDrawerEnableQuickAZBar(Context c) {
        if (!sp(c).contains("pref_drawer_enable_quick_A_Z_bar")) put(c, "pref_drawer_enable_quick_A_Z_bar", true);
    }
    public static boolean getIsDrawerHideMenu(Context c) { return bool(c, "pref_drawer_hide_menu", false); }
    public static int getDrawerGridRow(Context c) { return integer(c, "pref_drawer_grid_row", 5); }
    public static int getDrawerGridColumn(Context c) { return integer(c, "pref_drawer_grid_column", 4); }
    public static int getDrawerLandscapeGridRow(Context c) { return integer(c, "pref_drawer_landscape_grid_row", 3); }
    public static int getDrawerLandscapeGridColumn(Context c) { return integer(c, "pref_drawer_landscape_grid_column", 6); }
    public static float getDrawerIconScale(Context c) { return fl(c, "pref_drawer_icon_scale"); }
    public static void setDrawerIconScale(Context c, float scale) { put(c, "pref_drawer_icon_scale", scale); }
    public static int getDrawerIconLabelColor(Context c) { return integer(c, "pref_drawer_icon_label_color", 0xFFFFFFFF); }
    // Sort codes 0 A-Z ... 3 custom, 4 mostly used, 5 edit order
    public static int getAppsSort(Context c) { return listInt(c, "pref_apps_sort_new_second", 0); }
    public static void setAppsSort(Context c, int sort) { put(c, "pref_apps_sort_new_second", String.valueOf(sort)); }
    // The custom arrangement (sort 3): flattened components, each followed by ';'
    public static String getAppsCustomSort(Context c) { return str(c, "pref_apps_custom_sort", ""); }
    public static void setAppsCustomSort(Context c, String order) { put(c, "pref_apps_custom_sort", order); }
    public static int getBlurWallpaperUniqueId(Context c) { return integer(c, "blur_wallpaper_unique_id", -1); }
    public static void setBlurWallpaperUniqueId(Context c, int id) { put(c, "blur_wallpaper_unique_id", id); }
    public static void setGiftListViewHasBeenOpened(Context c) { put(c, "gift_list_view_opened", true); }

    // Folders
    public static int getMaxFolderGridRow(Context c) { return integer(c, "pref_folder_max_grid_row", 4); }
    public static int getMaxFolderGridColumn(Context c) { return integer(c, "pref_folder_max_grid_column", 4); }
    // 0xFFFFFF (no alpha) leaves the folder's own fill colour.
    public static int getFolderBackgroundColor(Context c) { return integer(c, "pref_folder_background_color", 0xFFFFFF); }
    public static int getFolderPreviewBackground(Context c) { return listInt(c, "pref_folder_preview_background", 5); }
    public static int getFolderPreviewBackgroundColor(Context c) { return integer(c, "pref_folder_preview_background_color", 0x34FFFFFF); }
    public static String getFolderIconPreviewStyle(Context c) { return str(c, "pref_folder_preview_style", "line"); }
    public static void setFolderIconPreviewStyle(Context c, String style) { put(c, "pref_folder_preview_style", style); }
    /** The preview style as FolderIcon numbers it; an unknown name is the stack, 0. */
    public static int getFolderPreviewStyle(Context c) {
        String style = getFolderIconPreviewStyle(c);
        for (int i = 0; i < FOLDER_PREVIEW_STYLES.length; i++) if (FOLDER_PREVIEW_STYLES[i].equals(style)) return i;
        return 0;
    }
    // Folder id lists are ":<id>;" tokens; the rarely-used folder key is one bare id.
    public static String getFolderMakeCoverKey(Context c) { return str(c, "folder_make_cover_key", ""); }
    public static void setFolderMakeCoverKey(Context c, String ids) { put(c, "folder_make_cover_key", ids); }
    public static String getFolderGameBoostKey(Context c) { return str(c, "folder_game_boost_key", ""); }
    public static void setFolderGameBoostKey(Context c, String ids) { put(c, "folder_game_boost_key", ids); }
    public static long[] getFolderGameBoostKeyLong(Context c) {
        String[] tokens = getFolderGameBoostKey(c).replace(":", "").split(";");
        long[] ids = new long[tokens[0].isEmpty() ? 0 : tokens.length];
        for (int i = 0; i < ids.length; i++) ids[i] = Long.parseLong(tokens[i]);
        return ids;
    }
    public static String getFolderMostUseKey(Context c) { return str(c, "folder_most_use_key", ""); }
    public static void setFolderMostUseKey(Context c, String ids) { put(c, "folder_most_use_key", ids); }
    public static String getFolderToolboxKey(Context c) { return str(c, "folder_toolbox_key", ""); }
    public static void setFolderToolboxKey(Context c, String ids) { put(c, "folder_toolbox_key", ids); }
    public static String getFolderRarelyKey(Context c) { return str(c, "folder_rarely_key", ""); }
    public static void setFolderRarelyKey(Context c, String id) { put(c, "folder_rarely_key", id); }

    // Night mode. The schedule holds the list value chosen on NightModePreActivity, times "H:mm"
    public static boolean getNightModeEnable(Context c) { return bool(c, "pref_night_mode_enable", false); }
    public static void setNightModeEnable(Context c, boolean on) { put(c, "pref_night_mode_enable", on); }
    public static String getNightModeSchedule(Context c) { return str(c, "pref_night_mode_schedule", ""); }
    public static void setNightModeSchedule(Context c, String schedule) { put(c, "pref_night_mode_schedule", schedule); }
    public static String getNightModeStartTime(Context c) { return str(c, "pref_night_mode_start_time", "20:00"); }
    public static void setNightModeStartTime(Context c, String time) { put(c, "pref_night_mode_start_time", time); }
    public static String getNightModeEndTime(Context c) { return str(c, "pref_night_mode_end_time", "6:00"); }
    public static void setNightModeEndTime(Context c, String time) { put(c, "pref_night_mode_end_time", time); }
    public static boolean getNightModeDrawer(Context c) { return bool(c, "pref_night_mode_drawer", true); }
    public static boolean getNightModeDrawerIcon(Context c) { return bool(c, "pref_night_mode_drawer_icon", true); }
    public static boolean getNightModeFolders(Context c) { return bool(c, "pref_night_mode_folders", true); }
    public static boolean getEyeProtection(Context c) { return bool(c, "pref_eye_protection", false); }
    public static void setEyeProtection(Context c, boolean on) { put(c, "pref_eye_protection", on); }
    public static boolean getProtectionTimeing(Context c) { return bool(c, "pref_eye_protection_timeing", true); }

    // Gestures: AppChooserActivity stores the action number as a String under the gesture key
    // (0 none, 6 launch app, 7 shortcut) and the app or shortcut under key + "_string".
    private static int gesture(Context c, String key) { return listInt(c, key, 0); }
    public static int getGuestureSwipeDown(Context c) { return gesture(c, "pref_guesture_swipe_down"); }
    public static int getGuestureSwipeUp(Context c) { return gesture(c, "pref_guesture_swipe_up"); }
    public static int getGuesturePinchIn(Context c) { return gesture(c, "pref_guesture_pinch_in"); }
    public static int getGuesturePinchOut(Context c) { return gesture(c, "pref_guesture_pinch_out"); }
    public static int getGuestureDesktopDoubleTap(Context c) { return gesture(c, "pref_guesture_desktop_double_tap"); }
    public static int getGuestureTwoFingersUp(Context c) { return gesture(c, "pref_guesture_two_fingers_up"); }
    public static int getGuestureTwoFingersDown(Context c) { return gesture(c, "pref_guesture_two_fingers_down"); }
    public static int getGuestureTwoFingersRotateCCW(Context c) { return gesture(c, "pref_guesture_two_fingers_rotate_ccw"); }
    public static int getGuestureTwoFingersRotateCW(Context c) { return gesture(c, "pref_guesture_two_fingers_rotate_cw"); }
    public static void setGuestureAction(Context c, String key, String action) { put(c, key, action); }
    public static void setShortcutIntent(Context c, String key, String uri) { put(c, key + "_string", uri); }

    // Security and privacy; component lists are ";"-terminated
    public static String getCommonChangeUnlockPattern(Context c) { return str(c, "pref_common_change_unlock_pattern", ""); }
    public static void setCommonChangeUnlockPattern(Context c, String hash) { put(c, "pref_common_change_unlock_pattern", hash); }
    public static boolean getCommonLockHiddenApp(Context c) { return bool(c, "pref_common_lock_hidden_app", false); }
    public static boolean getCommonEnablePrivateFolder(Context c) { return bool(c, "pref_common_enable_private_folder", false); }
    public static boolean getCommonEnableGuestMode(Context c) { return bool(c, "pref_common_enable_guest_mode", false); }
    public static void setCommonEnableGuestMode(Context c, boolean on) { put(c, "pref_common_enable_guest_mode", on); }
    public static String getCommonSelectApplication(Context c) { return str(c, "pref_common_select_application", ""); }
    public static void setCommonSelectApplication(Context c, String apps) { put(c, "pref_common_select_application", apps); }
    public static String getCommonSetHiddenAppsForGuestMode(Context c) { return str(c, "pref_common_set_hidden_apps_for_guest_mode", ""); }
    public static void setCommonSetHiddenAppsForGuestMode(Context c, String apps) { put(c, "pref_common_set_hidden_apps_for_guest_mode", apps); }
    public static String getCommonPrivateFolderApps(Context c) { return str(c, "pref_common_private_folder_apps", ""); }
    public static String getHideAppsPkg(Context c) { return str(c, "hide_apps_pkg", ""); }
    public static void setHideAppsPkg(Context c, String pkgs) { put(c, "hide_apps_pkg", pkgs); }
    public static boolean getPrefHideAppsIsSystemWide(Context c) { return bool(c, "pref_hide_apps_is_system_wide", false); }
    public static void setPrefHideAppsIsRestart(Context c, boolean restart) { put(c, "hide_apps_is_restart", restart); }

    // Notification toolbar and unread counts
    public static boolean getCommonEnableNotificationToolbar(Context c) { return bool(c, "pref_enable_notification_toolbar", false); }
    public static void setCommonEnableNotificationToolbar(Context c, boolean on) { put(c, "pref_enable_notification_toolbar", on); }
    // Five ";"-terminated slot entries: tool tags or flattened components
    public static String getNotificationToolbarMore(Context c) { return str(c, "pref_notification_toolbar_more", "TAB_ALL_APPS;TAB_WIFI;TAB_DATA;TAB_TORCH;TAB_BOOST;"); }
    public static void setNotificationToolbarMore(Context c, String slots) { put(c, "pref_notification_toolbar_more", slots); }
    /** The "package;class;title;" app chosen under a key such as "pref_more_missed_call_count_string". */
    public static String getNotificationAppsPkg(Context c, String key) { return str(c, key, ""); }
    public static void setNotificationAppsPkg(Context c, String app, String key) { put(c, key, app); }
    public static String getNotificationDockDefaultPhoneCom(Context c) { return defaultApp(c, new Intent(Intent.ACTION_DIAL)); }
    public static String getNotificationDockDefaultMessageCom(Context c) { return defaultApp(c, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MESSAGING)); }
    /** The system's default handler as "package;class;", or "" when there is none. */
    private static String defaultApp(Context c, Intent intent) {
        ResolveInfo info = c.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info == null || info.activityInfo == null ? "" : info.activityInfo.packageName + ";" + info.activityInfo.name + ";";
    }

    // Themes and the clock widget
    public static String getThemePackageName(Context c) { return str(c, "theme_package_name", "com.s8.launcher.s8"); }
    public static void setThemePackageName(Context c, String pkg) { put(c, "theme_package_name", pkg); }
    public static String getThemeFileName(Context c) { return str(c, "theme_file_name", ""); }
    public static void setThemeFileName(Context c, String name) { put(c, "theme_file_name", name); }
    public static void setThemeAppName(Context c, String name) { put(c, "theme_app_name", name); }
    public static void setDIYThemeName(Context c, String name) { put(c, "diy_theme_name", name); }
    public static String getWidgetClockThemeKey(Context c) { return str(c, "widget_clock_theme_key", "kk_clock_theme_key_default_first"); }
    public static void setWidgetClockThemeKey(Context c, String key) { put(c, "widget_clock_theme_key", key); }

    // Desktop ad icons and counters
    public static JSONObject getDesktopAdInfo(Context c, String key) {
        try { String json = str(c, "desktop_ad_info_" + key, null); return json == null ? null : new JSONObject(json); } catch (JSONException e) { return null; }
    }
    public static void setDesktopAdInfo(Context c, String key, String json) { put(c, "desktop_ad_info_" + key, json); }
    /** True once per ad slot: the first icon placed there gets the red point. */
    public static boolean shouldAddRedPoint(Context c, String key) {
        if (bool(c, "desktop_ad_red_point_" + key, false)) return false;
        put(c, "desktop_ad_red_point_" + key, true);
        return true;
    }
    /** Keys end in "_afthour_HHMM": the ad shows once that long has passed since installation. */
    public static boolean shouldShowAd(Context c, String key) {
        int at = key.lastIndexOf("_afthour_");
        if (at < 0) return true;
        String hhmm = key.substring(at + 9);
        long wait = (Integer.parseInt(hhmm.substring(0, 2)) * 60L + Integer.parseInt(hhmm.substring(2))) * 60000L;
        long installed;
        try { installed = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).firstInstallTime; } catch (PackageManager.NameNotFoundException e) { return false; }
        return System.currentTimeMillis() - installed >= wait;
    }
    public static void addGaOnedayInstallAppTimes(Context c) { put(c, "ga_oneday_install_app_times", integer(c, "ga_oneday_install_app_times", 0) + 1); }
    public static void addGaOnedayUninstallAppTimes(Context c) { put(c, "ga_oneday_uninstall_app_times", integer(c, "ga_oneday_uninstall_app_times", 0) + 1); }

    /** Back to the defaults: drops every "pref_" setting except security and privacy ones. */
    public static void restorePrefValue(Context c) {
        SharedPreferences.Editor e = sp(c).edit();
        for (Map.Entry<String, ?> entry : sp(c).getAll().entrySet()) {
            if (entry.getKey().startsWith("pref_") && !entry.getKey().startsWith("pref_common_")) e.remove(entry.getKey());
        }
        e.apply();
    }

    // the edit mode
    public static void setCommonPrivateFolderApps(Context c, String apps) { put(c, "pref_common_private_folder_apps", apps); }
    // desktop gestures and the launcher's own shortcuts
    /** The action stored for a gesture key (0: none), as getGuestureSwipeUp and the others read it. */
    public static int getGuestureAction(Context c, String key) { return gesture(c, key); }
    /** What actions 6 and 7 of a gesture key store: the app "package;class;title;" or the shortcut's intent URI. */
    public static String getShortcutIntent(Context c, String key) { return str(c, key + "_string", ""); }
    public static void setDesktopLockDesktop(Context c, boolean locked) { put(c, "pref_desktop_lock_desktop", locked); }
    // the settings hub
    public static boolean getDesktopHideNotificationBar(Context c) { return bool(c, "pref_desktop_hide_notification_bar", false); }
    // the search widget: each widget's style, an index of SearchWidget.STYLE_LAYOUTS, by its item's id
    public static int getSearchWidgetStyle(Context c, long id) { return integer(c, "search_widget_style_" + id, 0); }
    public static void setSearchWidgetStyle(Context c, long id, int style) { put(c, "search_widget_style_" + id, style); }
    // the desktop search bar, status-bar clone, unread badges and eye protection
    public static boolean getShowSearchBar(Context c) { return bool(c, "pref_desktop_show_search_bar", false); }
    public static boolean getDesktopTransparentStatusBarClone(Context c) { return bool(c, "pref_desktop_transparent_status_bar_clone", false); }
    /** Unread badges on the desktop's icons ("pref_desktop_show_notification"). */
    public static boolean getDesktopShowNotification(Context c) { return bool(c, "pref_desktop_show_notification", false); }
}
