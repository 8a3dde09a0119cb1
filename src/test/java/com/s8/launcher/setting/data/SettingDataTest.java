package com.s8.launcher.setting.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.colorpicker.ColorPickerPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingDataTest {
    private final Context c = RuntimeEnvironment.getApplication();
    private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);

    @Test
    public void valuesAreWhatThePreferenceKeysHold() {
        // Check box
        sp.edit().putBoolean("pref_desktop_lock_desktop", true).apply();
        assertTrue(SettingData.getDesktopLockDesktop(c));
        SettingData.setNightModeEnable(c, true);
        assertTrue(sp.getBoolean("pref_night_mode_enable", false));
        // List preference: a String that holds the number
        sp.edit().putString("pref_apps_sort_new_second", "3").apply();
        assertEquals(3, SettingData.getAppsSort(c));
        SettingData.setAppsSort(c, 5);
        assertEquals("5", sp.getString("pref_apps_sort_new_second", null));
        SettingData.setDrawerColorPreference(c, "Light");
        assertEquals("Light", sp.getString("pref_drawer_bg_color_style", null));
        // Colour picked on the wallpaper picker as EditModePagedView sets it up
        ColorPickerPreference picker = new ColorPickerPreference(c);
        picker.setKey("pref_desktop_kk_color_wallpaper");
        picker.b(true);
        picker.onColorSelected(0xFF336699);
        assertEquals(0xFF336699, SettingData.getDesktopKKColorWallpaper(c));
        SettingData.setSearchBarColor(c, 0xFF112233);
        assertEquals(0xFF112233, sp.getInt("pref_search_bar_color", 0));
        // Gestures: AppChooserActivity writes the action as a String, the app under key + "_string"
        sp.edit().putString("pref_guesture_pinch_in", "6").apply();
        assertEquals(6, SettingData.getGuesturePinchIn(c));
        assertEquals(0, SettingData.getGuesturePinchOut(c));
        SettingData.setGuestureAction(c, "pref_guesture_swipe_down", "1");
        assertEquals("1", sp.getString("pref_guesture_swipe_down", null));
        SettingData.setShortcutIntent(c, "pref_guesture_swipe_up", "#Intent;end");
        assertEquals("#Intent;end", SettingData.getNotificationAppsPkg(c, "pref_guesture_swipe_up_string"));
    }

    @Test
    public void folderPreviewStyleIsOneSettingReadAsNumber() {
        assertEquals(5, SettingData.getFolderPreviewStyle(c));
        SettingData.setFolderIconPreviewStyle(c, "clip");
        assertEquals(6, SettingData.getFolderPreviewStyle(c));
        assertEquals("clip", SettingData.getFolderIconPreviewStyle(c));
        SettingData.setFolderIconPreviewStyle(c, "grid2x3");
        assertEquals(3, SettingData.getFolderPreviewStyle(c));
        SettingData.setFolderIconPreviewStyle(c, "no-such-style");
        assertEquals(0, SettingData.getFolderPreviewStyle(c));
        // Folder id lists
        assertEquals(0, SettingData.getFolderGameBoostKeyLong(c).length);
        SettingData.setFolderGameBoostKey(c, ":42;:7;");
        assertArrayEquals(new long[] {42, 7}, SettingData.getFolderGameBoostKeyLong(c));
    }

    @Test
    public void defaultsTheCallersRelyOn() {
        assertEquals("20:00", SettingData.getNightModeStartTime(c));
        assertEquals("6:00", SettingData.getNightModeEndTime(c));
        assertTrue(SettingData.getIsFirstRunWelcome(c));
        SettingData.setIsFirstRunWelcome(c, false);
        assertFalse(SettingData.getIsFirstRunWelcome(c));
        assertEquals("TAB_ALL_APPS;TAB_WIFI;TAB_DATA;TAB_TORCH;TAB_BOOST;", SettingData.getNotificationToolbarMore(c));
        assertEquals(1f, SettingData.getDesktopIconScale(c), 0f);
    }

    @Test
    public void restoreDropsSettingsButKeepsPrivacyAndState() {
        SettingData.setNightModeEndTime(c, "7:05");
        SettingData.setCommonSelectApplication(c, "a/b;");
        SettingData.setThemePackageName(c, "com.s8.launcher.ios");
        SettingData.restorePrefValue(c);
        assertEquals("6:00", SettingData.getNightModeEndTime(c));
        assertEquals("a/b;", SettingData.getCommonSelectApplication(c));
        assertEquals("com.s8.launcher.ios", SettingData.getThemePackageName(c));
    }

    @Test
    public void adsWaitTheHoursInTheirKeyAndRedPointShowsOnce() {
        shadowOf(c.getPackageManager()).getInternalMutablePackageInfo(c.getPackageName()).firstInstallTime = System.currentTimeMillis();
        assertFalse(SettingData.shouldShowAd(c, "ad_desk_app_afthour_0100"));
        shadowOf(c.getPackageManager()).getInternalMutablePackageInfo(c.getPackageName()).firstInstallTime -= 61 * 60000L;
        assertTrue(SettingData.shouldShowAd(c, "ad_desk_app_afthour_0100"));
        assertTrue(SettingData.shouldAddRedPoint(c, "kk_ad_first"));
        assertFalse(SettingData.shouldAddRedPoint(c, "kk_ad_first"));
    }
}
