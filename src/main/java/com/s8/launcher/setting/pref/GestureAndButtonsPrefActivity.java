/*
 * Builds a settings screen where the user assigns an action to each of nine launcher gestures:
 * swipes, pinches, a desktop double tap and four two-finger moves. onCreate loads the preference
 * layout, styles the list, looks up each gesture preference into a field and wires each one to
 * open an app chooser. It then checks whether a paid key package is installed and, if not, passes
 * the seven premium gestures to a prime-click setup. The isCharge flag set there is shared by
 * setAllGuestureSummary and onPreferenceTreeClick, which both treat premium gestures differently
 * for unpaid users. Summaries are refreshed on create and on every resume, so a choice made in the
 * chooser shows when the user comes back.
 */
package com.s8.launcher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.report.log.ActionLogger;
import com.galaxys9.launcher.R;
import com.s8.http.EventLogger;
import com.s8.launcher.LauncherSetting;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.AppUtil;
import com.s8.launcher.util.UIUtil;

public class GestureAndButtonsPrefActivity extends PreferenceActivity
{
    /**
     * Each gesture field holds the Preference found by key in onCreate. It is null before that,
     * when the key is absent from the layout, and again after onDestroy.
     */
    private Preference pref_guesture_pinch_in ;
    private Preference pref_guesture_pinch_out ;
    private Preference pref_guesture_desktop_double_tap ;
    /**
     * Stays false until onCreate checks for the paid package, and stays false for users without
     * it.
     */
    private boolean isCharge = false ;

    private Preference pref_guesture_swipe_down ;
    private Preference pref_guesture_swipe_up ;

    private Preference pref_guesture_two_fingers_up ;
    private Preference pref_guesture_two_fingers_down ;
    private Preference pref_guesture_two_fingers_rotate_ccw ;
    private Preference pref_guesture_two_fingers_rotate_cw ;

    /**
     * Reads the shared action-entries array once, then passes it to
     * LauncherSetting.setGuestureSummary for each gesture, together with that gesture's stored
     * value and its own summary key. Swipe down and swipe up are always refreshed. The seven
     * premium gestures are refreshed only when isCharge is true, so for unpaid users their
     * summaries are left as they are. The null checks make the method do nothing for a preference
     * that was never found or was cleared in onDestroy.
     */
    private void setAllGuestureSummary () {
        String[] entries = getResources().getStringArray(R.array.pref_guesture_action_entries) ;
        if (pref_guesture_swipe_down != null) LauncherSetting.setGuestureSummary(GestureAndButtonsPrefActivity.this, SettingData.getGuestureSwipeDown(GestureAndButtonsPrefActivity.this), "pref_guesture_swipe_down_string", pref_guesture_swipe_down, entries) ;
        if (pref_guesture_swipe_up != null) LauncherSetting.setGuestureSummary(GestureAndButtonsPrefActivity.this, SettingData.getGuestureSwipeUp(GestureAndButtonsPrefActivity.this), "pref_guesture_swipe_up_string", pref_guesture_swipe_up, entries) ;
        // Premium gestures from here on are skipped unless the paid key was detected.
        if (isCharge && pref_guesture_pinch_in != null) LauncherSetting.setGuestureSummary(GestureAndButtonsPrefActivity.this, SettingData.getGuesturePinchIn(GestureAndButtonsPrefActivity.this), "pref_guesture_pinch_in_string", pref_guesture_pinch_in, entries) ;
        if (isCharge && pref_guesture_pinch_out != null) LauncherSetting.setGuestureSummary(GestureAndButtonsPrefActivity.this, SettingData.getGuesturePinchOut(GestureAndButtonsPrefActivity.this), "pref_guesture_pinch_out_string", pref_guesture_pinch_out, entries) ;
        if (isCharge && pref_guesture_desktop_double_tap != null) LauncherSetting.setGuestureSummary(GestureAndButtonsPrefActivity.this, SettingData.getGuestureDesktopDoubleTap(GestureAndButtonsPrefActivity.this), "pref_guesture_desktop_double_tap_string", pref_guesture_desktop_double_tap, entries) ;

        if (isCharge && pref_guesture_two_fingers_up != null) LauncherSetting.setGuestureSummary(GestureAndButtonsPrefActivity.this, SettingData.getGuestureTwoFingersUp(GestureAndButtonsPrefActivity.this), "pref_guesture_two_fingers_up_string", pref_guesture_two_fingers_up, entries) ;
        if (isCharge && pref_guesture_two_fingers_down != null) LauncherSetting.setGuestureSummary(GestureAndButtonsPrefActivity.this, SettingData.getGuestureTwoFingersDown(GestureAndButtonsPrefActivity.this), "pref_guesture_two_fingers_down_string", pref_guesture_two_fingers_down, entries) ;
        if (isCharge && pref_guesture_two_fingers_rotate_ccw != null) LauncherSetting.setGuestureSummary(GestureAndButtonsPrefActivity.this, SettingData.getGuestureTwoFingersRotateCCW(GestureAndButtonsPrefActivity.this), "pref_guesture_two_fingers_rotate_ccw_string", pref_guesture_two_fingers_rotate_ccw, entries) ;
        if (isCharge && pref_guesture_two_fingers_rotate_cw != null) LauncherSetting.setGuestureSummary(GestureAndButtonsPrefActivity.this, SettingData.getGuestureTwoFingersRotateCW(GestureAndButtonsPrefActivity.this), "pref_guesture_two_fingers_rotate_cw_string", pref_guesture_two_fingers_rotate_cw, entries) ;
    }

    /**
     * Static entry point that any caller can use to open this screen. It also logs a
     * StartPrefActivity event tagged with this class name.
     */
    public static void startPrefActivity (Context context) {
        Intent intent = new Intent(context, GestureAndButtonsPrefActivity.class) ;
        context.startActivity(intent) ;

        EventLogger.trackEventWithType(context, "StartPrefActivity", "GestureAndButtonsPrefActivity");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            default:
                return;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.gesture_and_buttons_pref) ;

        // The same night-mode flag chooses both the theme and the list colours below, so it is
        // read once and reused.
        boolean night_mode = SettingData.getNightModeEnable(GestureAndButtonsPrefActivity.this) ;
        if(night_mode) setTheme(R.style.SettingNightTheme) ;

        ListView prefs = getListView() ;
        if (prefs != null) {
            // Removes only the left and right padding on the list and its parent so rows reach the
            // screen edges. Top and bottom padding are read back and kept unchanged.
            prefs.setPadding(0, prefs.getPaddingTop(), 0, prefs.getPaddingBottom());

            View parent = (View) prefs.getParent();
            if (parent != null) parent.setPadding(0, parent.getPaddingTop(), 0, parent.getPaddingBottom());

            if (night_mode) {
                // In night mode the list gets a one-pixel divider in the setting line colour and
                // the item colour as its background.
                prefs.setDivider(new ColorDrawable(ContextCompat.getColor(GestureAndButtonsPrefActivity.this, R.color.setting_line_color))) ;
                prefs.setDividerHeight(1) ;
                prefs.setBackgroundColor(ContextCompat.getColor(GestureAndButtonsPrefActivity.this, R.color.setting_item_color)) ;
            }
        }

        // A key missing from the layout leaves the field null, and the listener is then skipped.
        pref_guesture_swipe_down = findPreference("pref_guesture_swipe_down") ;
        if (pref_guesture_swipe_down != null) pref_guesture_swipe_down.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                LauncherSetting.GAOnPreferenceClick(preference) ;
                LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference) ;
                // Returning false leaves the click unconsumed, so the activity's
                // onPreferenceTreeClick still runs after the chooser is opened. That is where the
                // click is logged a second time and the prime check is made.
                return false ;
            }
        }) ;
        pref_guesture_swipe_up = findPreference("pref_guesture_swipe_up") ;
        if (pref_guesture_swipe_up != null) pref_guesture_swipe_up.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                LauncherSetting.GAOnPreferenceClick(preference) ;
                LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference) ;
                return false ;
            }
        }) ;

        pref_guesture_pinch_in = findPreference("pref_guesture_pinch_in") ;
        if (pref_guesture_pinch_in != null) pref_guesture_pinch_in.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                LauncherSetting.GAOnPreferenceClick(preference) ;
                LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference) ;
                return false ;
            }
        }) ;
        pref_guesture_pinch_out = findPreference("pref_guesture_pinch_out") ;
        if (pref_guesture_pinch_out != null) pref_guesture_pinch_out.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                LauncherSetting.GAOnPreferenceClick(preference) ;
                LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference) ;
                return false ;
            }
        }) ;
        pref_guesture_desktop_double_tap = findPreference("pref_guesture_desktop_double_tap") ;
        if (pref_guesture_desktop_double_tap != null) pref_guesture_desktop_double_tap.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                LauncherSetting.GAOnPreferenceClick(preference) ;
                LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference) ;
                return false ;
            }
        }) ;

        pref_guesture_two_fingers_up = findPreference("pref_guesture_two_fingers_up") ;
        if (pref_guesture_two_fingers_up != null) pref_guesture_two_fingers_up.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                LauncherSetting.GAOnPreferenceClick(preference) ;
                LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference) ;
                return false ;
            }
        }) ;
        pref_guesture_two_fingers_down = findPreference("pref_guesture_two_fingers_down") ;
        if (pref_guesture_two_fingers_down != null) pref_guesture_two_fingers_down.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                LauncherSetting.GAOnPreferenceClick(preference) ;
                LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference) ;
                return false ;
            }
        }) ;
        pref_guesture_two_fingers_rotate_ccw = findPreference("pref_guesture_two_fingers_rotate_ccw") ;
        if (pref_guesture_two_fingers_rotate_ccw != null) pref_guesture_two_fingers_rotate_ccw.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                LauncherSetting.GAOnPreferenceClick(preference) ;
                LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference) ;
                return false ;
            }
        }) ;
        pref_guesture_two_fingers_rotate_cw = findPreference("pref_guesture_two_fingers_rotate_cw") ;
        if (pref_guesture_two_fingers_rotate_cw != null) pref_guesture_two_fingers_rotate_cw.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                LauncherSetting.GAOnPreferenceClick(preference) ;
                LauncherSetting.showAppChooserAcivity(GestureAndButtonsPrefActivity.this, preference) ;
                return false ;
            }
        }) ;

        // isCharge is decided after the click listeners are set but before setAllGuestureSummary
        // is called, so the summary pass below sees the final value. Any earlier use of the flag
        // would treat the user as unpaid.
        isCharge = AppUtil.isInstallPaidApk(GestureAndButtonsPrefActivity.this, "com.launcher.primekey", "com.launcher.PREMIUN_KEY") ;

        if (! isCharge) {
            // For unpaid users each premium preference goes to setupPrimePreferenceClick. This
            // runs after the chooser listeners above, so any listener it sets would take their
            // place.
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_pinch_in) ;
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_pinch_out) ;
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_desktop_double_tap) ;

            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_up) ;
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_down) ;
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_rotate_ccw) ;
            LauncherSetting.setupPrimePreferenceClick(this, pref_guesture_two_fingers_rotate_cw) ;
        }

        // First summary fill. onResume repeats it each time the screen becomes visible.
        setAllGuestureSummary() ;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // getActionBar can return null when the theme has no action bar, so all bar work is
        // guarded. The up arrow is shown and the home icon hidden. The status bar is tinted with
        // the setting primary colour, and the bar height is passed along to that call.
        if(getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true) ;
            getActionBar().setDisplayShowHomeEnabled(false);

            UIUtil.setWindowStatusBarColor(getWindow(), getResources().getColor(R.color.setting_primary_color), getActionBar().getHeight());
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears every gesture reference. A later setAllGuestureSummary call then does nothing,
        // because of its null checks.
        pref_guesture_swipe_down = null ;
        pref_guesture_swipe_up = null ;
        pref_guesture_pinch_in = null ;
        pref_guesture_pinch_out = null ;
        pref_guesture_desktop_double_tap = null ;

        pref_guesture_two_fingers_up = null ;
        pref_guesture_two_fingers_down = null ;
        pref_guesture_two_fingers_rotate_ccw = null ;
        pref_guesture_two_fingers_rotate_cw = null ;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow simply finishes this activity. All other items fall through to the default
        // handling.
        if (item.getItemId() == android.R.id.home)
        {
            finish() ;
            return false ;
        }
        else return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with logResume in onResume, so every visible period of the screen is logged with a
        // start and an end.
        ActionLogger.logPause(GestureAndButtonsPrefActivity.this);
    }

    @Override
    @Deprecated
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, final Preference preference) {
        // Every click anywhere in the tree is logged before any other check.
        LauncherSetting.GAOnPreferenceClickTree(preference) ;

        // Identity comparison works because the fields hold the same instances that findPreference
        // returned. Only paid users clicking one of the seven premium gestures are logged as using
        // a prime feature.
        if (isCharge && (preference == pref_guesture_pinch_in || preference == pref_guesture_pinch_out || preference == pref_guesture_desktop_double_tap || preference == pref_guesture_two_fingers_up || preference == pref_guesture_two_fingers_down || preference == pref_guesture_two_fingers_rotate_ccw || preference == pref_guesture_two_fingers_rotate_cw)) {
            LauncherSetting.GAOnPrimeFeatureEnable(preference.getKey(), preference.getContext());
        }

        // The default handling still runs, so returning from this method does not change how the
        // click itself behaves.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the summaries after returning from the app chooser, so a newly chosen action
        // appears without recreating the screen.
        setAllGuestureSummary() ;

        ActionLogger.logResume(GestureAndButtonsPrefActivity.this);
    }
}
