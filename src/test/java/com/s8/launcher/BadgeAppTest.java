package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galaxys9.launcher.Device;
import com.galaxys9.launcher.R;
import com.s8.launcher.hide.ChoseNotificationAppActivity;
import com.s8.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BadgeAppTest {
    /** The badge app screen as the hub's missed-calls row opens it. */
    private static ChoseNotificationAppActivity open() {
        LauncherSetting hub = Robolectric.setupActivity(LauncherSetting.class);
        LauncherSettingTest.tap(hub, "pref_more_missed_call_count");
        ChoseNotificationAppActivity screen = ModelTestUtil.startNext(hub, ChoseNotificationAppActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The list's row of that app. */
    private static View row(ChoseNotificationAppActivity screen, String title) {
        ListView list = (ListView) screen.findViewById(R.id.appList);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.appNameNotification)).getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void theFirstAppChosenForMissedCallsIsSavedAndShownCheckedAgain() throws Exception {
        Device.installApp("com.example.dialer", ".DialerActivity", "Dialer");
        Device.installApp("com.example.mail", ".MailActivity", "Mail");
        ModelTestUtil.startLauncher();

        ChoseNotificationAppActivity screen = open();
        screen.findViewById(R.id.done).performClick();
        assertEquals(screen.getString(R.string.pre_more_notification_unsave), ShadowToast.getTextOfLatestToast());

        screen = open();
        row(screen, "Dialer").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) row(screen, "Dialer").findViewById(R.id.markNotification)).isChecked());
        screen.findViewById(R.id.done).performClick();
        assertEquals(screen.getString(R.string.pre_more_notification_save), ShadowToast.getTextOfLatestToast());
        assertEquals("com.example.dialer;com.example.dialer.DialerActivity;Dialer;",
                SettingData.getNotificationAppsPkg(screen, "pref_more_missed_call_count_string"));

        screen = open();
        assertTrue(((RadioButton) row(screen, "Dialer").findViewById(R.id.markNotification)).isChecked());
        assertFalse(((RadioButton) row(screen, "Mail").findViewById(R.id.markNotification)).isChecked());
    }
}
