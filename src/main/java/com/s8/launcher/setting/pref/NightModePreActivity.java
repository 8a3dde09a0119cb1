/*
 * Lets the user pick when night mode applies (never, auto, custom or always) from one list
 * preference, and saves the choice through SettingData. onCreate reads the stored enable flag to
 * choose the theme, fills in the schedule summary, and installs a change listener that acts on the
 * chosen string. Never, auto and always are stored through applyNightModeSchedule, and the
 * activity then restarts so the theme follows the new flag. Custom instead chains two time
 * pickers, start then end, which share mTimeBuilder to build the "start-end" summary before
 * storing and restarting. Times are kept as "H:MM" strings and parsed back by splitting on the
 * colon.
 */
package com.s8.launcher.setting.pref;

import android.app.ActionBar;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TimePicker;

import com.galaxys9.launcher.R;
import com.s8.launcher.Utilities;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.setting.sub.IconListPreference;
import com.s8.launcher.util.UIUtil;

public class NightModePreActivity extends PreferenceActivity {

    /**
     * Copied from the stored enable flag in onCreate only. It selects the activity theme, the list
     * colours and the picker dialog theme, so a change shows only after a restart.
     */
    boolean mNightMode = false;
    IconListPreference pref_night_mode_schedule = null;

    /**
     * Shared by the two pickers: showStartTimePicker empties it and appends "start-", then the end
     * picker appends the end time, e.g. "21:30-6:05", which becomes the summary.
     */
    StringBuilder mTimeBuilder ;

    /**
     * Recreates the activity without animation so a theme change takes effect.
     */
    void restartActivity() {
        // The fresh instance runs onCreate again, which is where the stored flag picks the theme
        // and colours.
        finish();
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    /**
     * Stores the chosen schedule and updates the preference summary.
     * @param schedule
     */
    void applyNightModeSchedule(String schedule){
        // Auto carries a fixed window: it stores start 20:00 and end 6:00 with the schedule, and
        // the summary shows that window. Other values store only the schedule name and show it as
        // the summary, leaving the saved times untouched.
        if(TextUtils.equals(schedule, getResources().getString(R.string.night_mode_schedule_auto))){
            pref_night_mode_schedule.setValue(schedule);
            pref_night_mode_schedule.setSummary("20:00-6:00");

            SettingData.setNightModeSchedule(NightModePreActivity.this, schedule);
            SettingData.setNightModeStartTime(NightModePreActivity.this, "20:00");
            SettingData.setNightModeEndTime(NightModePreActivity.this, "6:00");

        }else {
            pref_night_mode_schedule.setValue(schedule);
            pref_night_mode_schedule.setSummary(schedule);
            SettingData.setNightModeSchedule(NightModePreActivity.this, schedule);
        }
    }

    void showStartTimePicker(){
        String timeStr = SettingData.getNightModeStartTime(NightModePreActivity.this);

        // Stored times are "H:MM" strings such as "20:00". Splitting on the colon gives hour 20
        // and minute 0, which become the picker's initial position.
        String str[] = timeStr.split(":");
        int hour = Integer.valueOf(str[0]);
        int minute = Integer.valueOf(str[1]);

        if(mTimeBuilder == null) {
            mTimeBuilder = new StringBuilder();
        }
        // Empties the builder so a summary left from an earlier custom pass does not carry into
        // this one.
        mTimeBuilder.replace(0, mTimeBuilder.toString().length(),"");

        int theme = mNightMode ? TimePickerDialog.THEME_HOLO_DARK : TimePickerDialog.THEME_HOLO_LIGHT;

        TimePickerDialog timePickerDialog;
        timePickerDialog = new TimePickerDialog(
                NightModePreActivity.this, theme,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view,
                                          int source, int minus) {

                        String temp;
                        // The listener receives the hour as source and the minute as minus.
                        // Minutes 0 to 9 are padded by hand and the hour is not, so hour 6 and
                        // minute 5 give "6:05". Other minutes go through the night_mode_start_time
                        // format string with the hour and minute.
                        if (minus >= 0 && minus <= 9) {
                            String min = "0" + minus;
                            temp = source + ":" + min;
                        } else {
                            temp = String.format(getResources().getString(R.string.night_mode_start_time), source, minus);
                        }

                        mTimeBuilder.append(temp);
                        mTimeBuilder.append("-");

                        // The start time is saved as soon as it is picked, and the end picker then
                        // opens to finish the sequence.
                        SettingData.setNightModeStartTime(NightModePreActivity.this, temp);

                        showEndTimePicker();
                    }

                }, hour, minute, true);

        // Cancelling sets the list's shown value back to the stored schedule. Only auto also gets
        // its summary reset to the fixed window.
        timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE: {
                                if (pref_night_mode_schedule != null) {
                                    String schedule = SettingData.getNightModeSchedule(NightModePreActivity.this);
                                    pref_night_mode_schedule.setValue(schedule);
                                    if (TextUtils.equals(schedule, getResources().getString(R.string.night_mode_schedule_auto))) {
                                        pref_night_mode_schedule.setSummary("20:00-6:00");
                                    }
                                }
                                break;
                            }
                        }
                    }
                });

        timePickerDialog.show();

    }

    void showEndTimePicker(){
        String timeStr = SettingData.getNightModeEndTime(NightModePreActivity.this);

        String str[] = timeStr.split(":");
        int hour = Integer.valueOf(str[0]);
        int minute = Integer.valueOf(str[1]);

        int theme = mNightMode ? TimePickerDialog.THEME_HOLO_DARK : TimePickerDialog.THEME_HOLO_LIGHT;

        TimePickerDialog timePickerDialog ;
        timePickerDialog = new TimePickerDialog(
                NightModePreActivity.this, theme,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view,
                                          int source, int minus) {

                        String temp;
                        if (minus >= 0 && minus <= 9) {
                            String min = "0" + minus;
                            temp = source + ":" + min;
                        } else {
                            temp = String.format(getResources().getString(R.string.night_mode_start_time), source, minus);
                        }

                        // The end time is stored before anything else in this step.
                        SettingData.setNightModeEndTime(NightModePreActivity.this, temp);

                        // Only when the preference exists and the start step has built the prefix
                        // does this block run. It switches the schedule to custom, sets the
                        // summary to the joined "start-end" text, and sets the enable flag from
                        // Utilities.isTime. The restart below runs in either case.
                        if(pref_night_mode_schedule != null && mTimeBuilder!= null) {
                            mTimeBuilder.append(temp);

                            String custom = getResources().getString(R.string.night_mode_schedule_custom);
                            pref_night_mode_schedule.setValue(custom);
                            pref_night_mode_schedule.setSummary(mTimeBuilder.toString());

                            SettingData.setNightModeSchedule(NightModePreActivity.this, custom);

                            if(Utilities.isTime(NightModePreActivity.this)){
                                SettingData.setNightModeEnable(NightModePreActivity.this, true);
                            }else {
                                SettingData.setNightModeEnable(NightModePreActivity.this, false);
                            }
                        }
                        restartActivity();
                    }

                }, hour, minute, true);

        // Handles cancel the same way as the start picker: the shown value reverts to the stored
        // schedule.
        timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE: {
                                if (pref_night_mode_schedule != null) {
                                    String schedule = SettingData.getNightModeSchedule(NightModePreActivity.this);
                                    pref_night_mode_schedule.setValue(schedule);
                                    if (TextUtils.equals(schedule, getResources().getString(R.string.night_mode_schedule_auto))) {
                                        pref_night_mode_schedule.setSummary("20:00-6:00");
                                    }
                                }
                                break;
                            }
                        }
                    }
                });

        timePickerDialog.show();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setTheme has to run before the preferences are inflated so that the night style applies
        // to them.
        mNightMode = SettingData.getNightModeEnable(this);
        if(mNightMode)
            setTheme(R.style.SettingNightTheme);

        addPreferencesFromResource(R.xml.night_mode_pref);

        pref_night_mode_schedule = (IconListPreference) findPreference("pref_night_mode_schedule");
        if(pref_night_mode_schedule != null){

            if(pref_night_mode_schedule != null){
                String schedule = SettingData.getNightModeSchedule(this);
                // Auto shows the fixed 20:00-6:00 window, and custom shows the stored start and
                // end joined by a dash. Other schedules leave the summary as it is.
                if(TextUtils.equals(schedule,getResources().getString(R.string.night_mode_schedule_auto))){
                    pref_night_mode_schedule.setSummary("20:00-6:00");
                }else if(TextUtils.equals(schedule, getResources().getString(R.string.night_mode_schedule_custom))){
                    String start = SettingData.getNightModeStartTime(NightModePreActivity.this);
                    String end = SettingData.getNightModeEndTime(NightModePreActivity.this);
                    pref_night_mode_schedule.setSummary(start+"-"+end);
                }
            }
            pref_night_mode_schedule.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                    if(newValue instanceof String) {
                        String schedule = (String) newValue;

                        if (TextUtils.equals(schedule,getResources().getString(R.string.night_mode_schedule_never))) {

                            // For never, the restart call comes before the writes. The new
                            // instance is created only after this callback returns on the main
                            // thread, and by then the flag is cleared and the schedule stored.
                            restartActivity();

                            SettingData.setNightModeEnable(NightModePreActivity.this,false);
                            applyNightModeSchedule(schedule);

                        } else if (TextUtils.equals(schedule, getResources().getString(R.string.night_mode_schedule_auto))) {
                            // Stores the 20:00-6:00 window, turns night mode on only if
                            // Utilities.isTime returns true, and restarts to apply the theme.
                            applyNightModeSchedule(schedule);

                            if(Utilities.isTime(NightModePreActivity.this)){
                                SettingData.setNightModeEnable(NightModePreActivity.this, true);
                            }else {
                                SettingData.setNightModeEnable(NightModePreActivity.this, false);
                            }
                            restartActivity();

                        } else if (TextUtils.equals(schedule, getResources().getString(R.string.night_mode_schedule_custom))) {
                            // Custom defers everything to the two pickers, so nothing is stored
                            // until a start time is set.
                            showStartTimePicker();

                        } else if (TextUtils.equals(schedule, getResources().getString(R.string.night_mode_schedule_always))) {
                            // Always sets the flag on before storing the schedule, so the restart
                            // opens in the night theme.
                            SettingData.setNightModeEnable(NightModePreActivity.this,true);
                            applyNightModeSchedule(schedule);

                            restartActivity();

                        }
                    }
                    // Returning false tells the preference not to apply newValue itself. The
                    // branches above set the shown value through applyNightModeSchedule or the end
                    // picker instead.
                    return false;
                }
            });
        }
        //actionbar


        ActionBar actionBar = getActionBar();
        // Shows the up arrow and hides the home icon. The press is handled in
        // onOptionsItemSelected.
        if(actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        ListView lv = getListView();
        if(lv != null)
        {
            // Clears only the list's horizontal padding and keeps the top and bottom padding.
            lv.setPadding(0,lv.getPaddingTop(),0,lv.getPaddingBottom());
            // In night mode the list uses the settings line and item colours, with a divider 1
            // pixel high.
            if(mNightMode) {
                lv.setDivider(new ColorDrawable( ContextCompat.getColor(this,R.color.setting_line_color)));
                lv.setDividerHeight(1);
                lv.setBackgroundColor( ContextCompat.getColor(this,R.color.setting_item_color));
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Colours the status bar with the settings primary colour each time the menu is created,
        // passing the action bar height to UIUtil.
        UIUtil.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.setting_primary_color), getActionBar().getHeight());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isItemSelected = false;
        int id = item.getItemId();
        // The up arrow arrives as android.R.id.home and simply finishes the activity. Other items
        // go to the superclass.
        if (id == android.R.id.home) {
            finish();
            isItemSelected = true;
        }

        return isItemSelected ? true : super.onOptionsItemSelected(item);
    }

}
