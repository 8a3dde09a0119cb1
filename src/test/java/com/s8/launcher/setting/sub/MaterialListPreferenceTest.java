package com.s8.launcher.setting.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galaxys9.launcher.R;
import com.s8.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MaterialListPreferenceTest {

    private static ListView showList(MaterialListPreference pref) {
        pref.showDialog(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (ListView) ((ViewGroup) dialog.findViewById(R.id.material_dialog_content)).getChildAt(0);
    }

    @Test
    public void colourStyleChoiceIsKeptUnderItsKeyAndReachesTheListener() {
        // As the drawer's menu builds it, on no preference screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialListPreference pref = new MaterialListPreference(activity);
        pref.setKey("pref_drawer_bg_color_style");
        pref.setValue(SettingData.getDrawerBgColorStyle(activity));
        pref.setEntryValues(R.array.drawer_bg_color_style_values);
        pref.setEntries(R.array.drawer_bg_color_style_entries);
        List<Object> changes = new ArrayList<>();
        pref.setOnPreferenceChangeListener((p, value) -> changes.add(value));

        ListView list = showList(pref);
        assertEquals(4, list.getCount());
        assertEquals("Dark", list.getItemAtPosition(list.getCheckedItemPosition()).toString());
        list.performItemClick(null, 3, 3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Collections.singletonList("Blur wallpaper"), changes);
        assertEquals("Blur wallpaper", SettingData.getDrawerBgColorStyle(activity));

        // A listener that refuses the change leaves the stored value.
        pref.setOnPreferenceChangeListener((p, value) -> false);
        showList(pref).performItemClick(null, 1, 1);
        assertEquals("Blur wallpaper", SettingData.getDrawerBgColorStyle(activity));
    }
}
