package com.calvetec.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvetec.battery.MyAccessibilityService;
import com.calvetec.battery.R;
import com.calvetec.data.Logger;
import com.galaxys9.launcher.Device;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdvanceActivityTest {
    private static void stopButton(AdvanceActivity activity) {
        activity.findViewById(R.id.S).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.r).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stopsCheckedAppsThroughAppInfoAndStoresTheTime() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Device.installApp("com.example.mail", ".Main", "Mail");
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.example.mail", 4321, null);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        AdvanceActivity activity = Robolectric.buildActivity(AdvanceActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.k);
        for (int i = 0; i < 100 && list.findViewHolderForAdapterPosition(0) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView total = (TextView) activity.findViewById(R.id.S);
        assertEquals("Stop checked apps: +15 min", total.getText().toString());

        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                context.getPackageName() + "/" + MyAccessibilityService.class.getName());
        stopButton(activity);
        assertEquals(context.getString(R.string.u), ShadowToast.getTextOfLatestToast());

        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Stop checked apps: +16 min", total.getText().toString());
        stopButton(activity);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        shadowOf(activity).receiveResult(settings, 0, null);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        again.findViewById(R.id.r).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        stopButton(activity);
        Intent details = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:com.example.mail", details.getDataString());
        shadowOf(activity).receiveResult(details, 0, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.C).getVisibility());
        assertEquals(16, Logger.getInt(activity, "add_advanced_time", 0));
    }
}
