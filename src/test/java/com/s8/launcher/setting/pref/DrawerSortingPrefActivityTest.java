package com.s8.launcher.setting.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import com.galaxys9.launcher.Device;
import com.galaxys9.launcher.R;
import com.s8.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.s8.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerSortingPrefActivityTest {
    /** Picks an entry as the list dialog does: the listener may refuse it. */
    private static void choose(ListPreference list, String value) {
        if (list.getOnPreferenceChangeListener().onPreferenceChange(list, value)) {
            list.setValue(value);
        }
    }

    @Test
    public void writesTheSortCodeAndTheCustomArrangement() {
        ComponentName mail = Device.installApp("com.example.mail", ".Mail", "Mail");
        DrawerSortingPrefActivity screen = Robolectric.setupActivity(DrawerSortingPrefActivity.class);
        DrawerSortPreference fragment = (DrawerSortPreference) screen.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference sort = (ListPreference) fragment.findPreference("pref_apps_sort_new_second");
        CheckBoxPreference azBar = (CheckBoxPreference) fragment.findPreference("pref_drawer_enable_quick_A_Z_bar");
        assertTrue(azBar.isEnabled());
        choose(sort, "1");
        assertEquals(1, SettingData.getAppsSort(screen));
        assertFalse(azBar.isEnabled());

        choose(sort, "3");
        assertEquals(1, SettingData.getAppsSort(screen));
        Intent arrange = shadowOf(screen).getNextStartedActivity();
        assertEquals(DraggableGridViewPagerTestActivity.class.getName(), arrange.getComponent().getClassName());
        Activity arranger = Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class, arrange).setup().get();
        arranger.findViewById(R.id.arrange_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(arranger).getResultCode());
        assertTrue(SettingData.getAppsCustomSort(arranger).contains(mail.flattenToString() + ";"));
        fragment.onActivityResult(301, Activity.RESULT_OK, null);
        assertEquals(3, SettingData.getAppsSort(screen));
    }
}
