package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.widget.ListView;

import com.galaxys9.launcher.R;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.setting.pref.GestureAndButtonsPrefActivity;
import com.s8.launcher.setting.pref.NightModePreActivity;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NightModeTest {
    /** Picks the schedule in the row's list as a user taps it; the screen starts again in its theme. */
    private static NightModePreActivity choose(NightModePreActivity screen, int schedule) {
        LauncherSettingTest.tap(screen, "pref_night_mode_schedule");
        // the list shows, then a tap picks and closes it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(null, schedule, schedule);
        shadowOf(Looper.getMainLooper()).idle();
        return screen.isFinishing() ? ModelTestUtil.startNext(screen, NightModePreActivity.class) : screen;
    }

    /** Sets the time in the picker shown and confirms it. */
    private static void setTime(int minuteOfDay) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(minuteOfDay / 60, minuteOfDay % 60);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean night(PreferenceActivity screen) {
        return screen.getListView().getBackground() instanceof ColorDrawable && ((ColorDrawable) screen.getListView()
                .getBackground()).getColor() == screen.getColor(R.color.setting_item_color);
    }

    private static String time(int minuteOfDay) {
        return String.format("%d:%02d", minuteOfDay / 60, minuteOfDay % 60);
    }

    @Test
    public void eachScheduleIsStoredAndTheSettingsTakeTheNightThemeWhenItApplies() {
        LauncherSetting hub = Robolectric.setupActivity(LauncherSetting.class);
        LauncherSettingTest.tap(hub, hub.getString(R.string.pref_night_mode_title));
        NightModePreActivity screen = ModelTestUtil.startNext(hub, NightModePreActivity.class);
        assertFalse(night(screen));

        screen = choose(screen, 3);
        assertEquals(hub.getString(R.string.night_mode_schedule_always), SettingData.getNightModeSchedule(hub));
        assertTrue(night(screen));
        assertTrue(night(Robolectric.setupActivity(GestureAndButtonsPrefActivity.class)));

        screen = choose(screen, 0);
        assertEquals(hub.getString(R.string.night_mode_schedule_never), SettingData.getNightModeSchedule(hub));
        assertFalse(night(screen));

        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        screen = choose(screen, 1);
        assertEquals(hub.getString(R.string.night_mode_schedule_auto), SettingData.getNightModeSchedule(hub));
        assertEquals("20:00-6:00", screen.findPreference("pref_night_mode_schedule").getSummary());
        assertEquals(minute >= 20 * 60 || minute < 6 * 60, night(screen));

        // custom: from an hour ago to an hour ahead, past midnight or not
        choose(screen, 2);
        setTime((minute + 23 * 60) % (24 * 60));
        setTime((minute + 60) % (24 * 60));
        screen = ModelTestUtil.startNext(screen, NightModePreActivity.class);
        assertEquals(hub.getString(R.string.night_mode_schedule_custom), SettingData.getNightModeSchedule(hub));
        assertEquals(time((minute + 23 * 60) % (24 * 60)), SettingData.getNightModeStartTime(hub));
        assertEquals(time((minute + 23 * 60) % (24 * 60)) + "-" + time((minute + 60) % (24 * 60)),
                screen.findPreference("pref_night_mode_schedule").getSummary());
        assertTrue(night(screen));
    }
}
