/*
 * Settings screen for the launcher's lock and privacy options: changing the unlock pattern,
 * choosing apps to lock, and the hidden-app, app-lock and private-folder switches. onCreate loads
 * the preferences, wires the click listeners and applies the night theme. Without the premium key
 * app, the three switches get extra click handling. Picker screens started from here return
 * through onActivityResult, which stores the chosen component name list in SettingData. Resume and
 * pause are reported to ActionLogger, and preference clicks are logged for analytics.
 */
package com.s8.launcher.setting.pref;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.report.log.ActionLogger;
import com.galaxys9.launcher.R;
import com.s8.http.EventLogger;
import com.s8.launcher.ChoseAppsActivity;
import com.s8.launcher.LauncherSetting;
import com.s8.launcher.locker.ChooseLockPattern;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.AppUtil;
import com.s8.launcher.util.UIUtil;

public class CommonSecurityAndPrivacyPrefActivity extends PreferenceActivity {

    private CheckBoxPreference pref_common_lock_hidden_app;
    private CheckBoxPreference pref_common_enable_app_lock;
    private CheckBoxPreference pref_common_enable_private_folder;
    /**
     * True only when the premium key package is installed; it is checked once in onCreate.
     */
    private boolean isCharge;

    public CommonSecurityAndPrivacyPrefActivity() {
        isCharge = false;
    }

    /**
     * Opens this screen from any context and logs an event naming it.
     */
    public static void startPrefActivity(Context context) {
        context.startActivity(new Intent(context, com.s8.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity.class));
        EventLogger.trackEventWithType(context, "StartPrefActivity", "CommonSecurityAndPrivacyPrefActivity");
    }

    /**
     * Despite its name, the first argument is the request code passed to startActivityForResult,
     * and the second is the result code.
     */
    protected void onActivityResult(int resultCode, int resultCode2, Intent data) {
        // Matches the request code used by the select-application listener. The result code is not
        // checked, only that an intent came back, and a storage failure is only printed.
        if (resultCode == 68) {
            if (data != null) {
                String componentNameList = data.getStringExtra("intent_key_apps");
                try {
                    SettingData.setCommonSelectApplication(this, componentNameList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == 71 && resultCode2 == -1) {
            SettingData.setCommonSetHiddenAppsForGuestMode(this, data.getStringExtra("intent_key_apps"));
        }
        super.onActivityResult(resultCode, resultCode2, data);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before the preferences and views are built, or the night style
        // would not apply to them.
        boolean isDarkTheme = SettingData.getNightModeEnable(this);
        if (isDarkTheme) {
            setTheme(R.style.SettingNightTheme);
        }
        addPreferencesFromResource(R.xml.common_security_and_privacy_pref);
        pref_common_lock_hidden_app = (CheckBoxPreference) findPreference("pref_common_lock_hidden_app");
        pref_common_enable_app_lock = (CheckBoxPreference) findPreference("pref_common_enable_app_lock");
        pref_common_enable_private_folder = (CheckBoxPreference) findPreference("pref_common_enable_private_folder");
        Preference preference = findPreference("pref_common_change_unlock_pattern");
        if (preference != null) {
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public final boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    // Opens the pattern chooser with request code 1100, which onActivityResult
                    // does not handle, so its result only reaches the superclass.
                    ChooseLockPattern.startChooseLockActivity(CommonSecurityAndPrivacyPrefActivity.this, 1100);
                    return true;
                }
            });
        }
        preference = findPreference("pref_common_select_application");
        if (preference != null) {
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public final boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    // The picker starts with the apps already stored, and its result returns under
                    // request code 68 to be saved in onActivityResult.
                    ChoseAppsActivity.startActivityForComponentNameResult(CommonSecurityAndPrivacyPrefActivity.this, AppUtil.getComponentNameList(SettingData.getCommonSelectApplication(CommonSecurityAndPrivacyPrefActivity.this)), "com.s8.launcher;", getString(R.string.pref_common_select_application_title), 68);
                    return true;
                }
            });
        }
        isCharge = AppUtil.isInstallPaidApk(this, "com.launcher.primekey", "com.launcher.PREMIUN_KEY");
        // Without the premium key, each of the three prime switches present is routed through the
        // prime click setup.
        if (!isCharge) {
            if (pref_common_lock_hidden_app != null) {
                LauncherSetting.setupPrimePreferenceClick(this, pref_common_lock_hidden_app);
            }
            if (pref_common_enable_app_lock != null) {
                LauncherSetting.setupPrimePreferenceClick(this, pref_common_enable_app_lock);
            }
            if (pref_common_enable_private_folder != null) {
                LauncherSetting.setupPrimePreferenceClick(this, pref_common_enable_private_folder);
            }
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        ListView listView = getListView();
        if (listView != null) {
            // Removes the list's left and right padding and keeps its top and bottom padding.
            listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
            if (isDarkTheme) {
                listView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.setting_line_color)));
                listView.setDividerHeight(1);
                listView.setBackgroundColor(ContextCompat.getColor(this, R.color.setting_item_color));
            }
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Colors the status bar each time the options menu is created, and passes the action bar
        // height to the helper.
        UIUtil.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.setting_primary_color), getActionBar().getHeight());
        return super.onCreateOptionsMenu(menu);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Drops the preference references when the activity is destroyed.
        pref_common_lock_hidden_app = null;
        pref_common_enable_app_lock = null;
        pref_common_enable_private_folder = null;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The only item handled here closes the screen; with home-as-up enabled in onCreate, this
        // is the action bar's up button.
        if (item.getItemId() == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onPause() {
        super.onPause();
        ActionLogger.onPause(this);
    }

    @Deprecated
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Compared by identity with the three fields, so the prime-feature event fires only for
        // those switches.
        if (preference == pref_common_lock_hidden_app || preference == pref_common_enable_app_lock || preference == pref_common_enable_private_folder) {
            LauncherSetting.GAOnPrimeFeatureEnable(preference.getKey(), preference.getContext());
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    protected void onResume() {
        super.onResume();
        ActionLogger.onResume(this);
    }
}
