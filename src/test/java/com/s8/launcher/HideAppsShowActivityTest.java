package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;

import com.galaxys9.launcher.Device;
import com.galaxys9.launcher.R;
import com.s8.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HideAppsShowActivityTest {
    @Test
    public void listsTheHiddenAppsAndHidesTheChosenOnes() {
        ComponentName mail = Device.installApp("com.example.mail", ".Mail", "Mail");
        ComponentName camera = Device.installApp("com.example.camera", ".Camera", "Camera");
        SettingData.setHideAppsPkg(RuntimeEnvironment.getApplication(), "com.example.mail;");
        ActivityController<HideAppsShowActivity> controller = Robolectric.buildActivity(HideAppsShowActivity.class).setup();
        HideAppsShowActivity screen = controller.get();
        assertTrue(HideAppsShowActivity.isHideAppsShow);
        ListView list = (ListView) screen.findViewById(R.id.hide_apps_list);
        assertEquals(1, list.getCount());
        assertEquals("Mail", list.getItemAtPosition(0).toString());

        screen.findViewById(R.id.hide_apps_edit).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Arrays.asList(mail), chooser.intent.getParcelableArrayListExtra("intent_key_apps"));
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_key_apps", camera.flattenToString() + ";"));
        assertEquals("com.example.camera;", SettingData.getHideAppsPkg(screen));
        assertEquals("Camera", list.getItemAtPosition(0).toString());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        controller.pause().stop().destroy();
        assertFalse(HideAppsShowActivity.isHideAppsShow);
    }
}
