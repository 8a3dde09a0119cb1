package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.galaxys9.launcher.Device;
import com.galaxys9.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChoseAppsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the chooser from an activity the way its callers do, and returns it started. */
    private ChoseAppsActivity start(boolean folder, ArrayList<ComponentName> selected, String excluded) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        if (folder) {
            ChoseAppsActivity.startActivityForComponentNameResult(caller, selected, "Folder apps");
        } else {
            ChoseAppsActivity.startActivityForComponentNameResult(caller, selected, excluded, "Apps", 68);
        }
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(ChoseAppsActivity.class, intent).setup().get();
    }

    private static List<String> labels(ListView list) {
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            labels.add(list.getItemAtPosition(i).toString());
        }
        return labels;
    }

    @Test
    public void returnsTheChosenApps() {
        ComponentName mail = Device.installApp("com.example.mail", ".Mail", "Mail");
        ComponentName camera = Device.installApp("com.example.camera", ".Camera", "Camera");
        Device.installApp("com.example.clock", ".Clock", "Clock");
        ChoseAppsActivity chooser = start(false, new ArrayList<>(Arrays.asList(mail)), "com.example.clock;");
        ListView list = (ListView) chooser.findViewById(R.id.chose_apps_list);
        List<String> labels = labels(list);
        assertTrue(labels.containsAll(Arrays.asList("Camera", "Mail")) && !labels.contains("Clock"));
        assertTrue(list.isItemChecked(labels.indexOf("Mail")));
        list.setItemChecked(labels.indexOf("Camera"), true);
        chooser.findViewById(R.id.chose_apps_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(camera.flattenToString() + ";" + mail.flattenToString() + ";", shadowOf(chooser).getResultIntent().getStringExtra("intent_key_apps"));
    }

    @Test
    public void sendsTheDrawerFolderToTheLauncher() {
        ComponentName mail = Device.installApp("com.example.mail", ".Mail", "Mail");
        ChoseAppsActivity chooser = start(true, new ArrayList<>(Arrays.asList(mail)), null);
        ((EditText) chooser.findViewById(R.id.chose_apps_folder_name)).setText("Work");
        chooser.findViewById(R.id.chose_apps_ok).performClick();
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.s8.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT", sent.getAction());
        assertEquals(Arrays.asList(mail), sent.getParcelableArrayListExtra("intent_key_apps"));
        assertEquals("Work", sent.getStringExtra("intent_key_title"));
    }
}
