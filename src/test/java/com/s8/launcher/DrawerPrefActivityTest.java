package com.s8.launcher;

import static org.junit.Assert.assertEquals;

import android.preference.ListPreference;

import com.s8.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerPrefActivityTest {
    @Test
    public void theBackgroundStyleIsTheOneTheDrawerReads() {
        DrawerPrefActivity screen = Robolectric.setupActivity(DrawerPrefActivity.class);
        ListPreference style = (ListPreference) screen.findPreference("pref_drawer_bg_color_style");
        assertEquals("Dark", style.getValue());
        style.setValue("Blur wallpaper");
        assertEquals("Blur wallpaper", SettingData.getDrawerBgColorStyle(screen));
    }
}
