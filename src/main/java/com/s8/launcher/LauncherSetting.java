package com.s8.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.TwoStatePreference;
import android.provider.Settings;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.android.billingclient.BillingManager;
import com.appsflyer.adx.custom.Util;
import com.galaxys9.launcher.R;
import com.launcher.theme.ThemeIcon;
import com.s8.http.EventLogger;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.hide.ChoseNotificationAppActivity;
import com.s8.launcher.importdb.ImportDesktopDb;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.setting.sub.CustomPreference;
import com.s8.launcher.setting.sub.CustomSwitchPreference;
import com.s8.launcher.util.AppUtil;
import com.s8.launcher.util.HelpActivity;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The launcher's own settings (R.xml.launcher_setting): default launcher, notification bar, unread badges, the
 * notification toolbar, lock desktop, the search bar, margins, icon size and theme, the teaching view, rate, privacy,
 * store page, prime, backup / reset / import, and links to the sub-screens. Its rows' listeners are the files
 * beside it (AccessClickListener ... VerticalMarginChangeListener); the statics here serve them and the sub-screens.
 * It holds no anonymous class: the default-launcher dialog's listeners are named classes at its end.
 */
public class LauncherSetting extends PreferenceActivity {
    /** The search bar style screen (SearchStyleClickListener) answers under this request code. */
    static final int REQUEST_SEARCH_STYLE = 1111;

    CustomSwitchPreference pref_set_default_launcher;
    CheckBoxPreference pref_desktop_hide_notification_bar;
    CheckBoxPreference pref_desktop_show_notification;
    CheckBoxPreference pref_desktop_transparent_status_bar_clone;
    CheckBoxPreference pref_enable_notification_toolbar;
    CheckBoxPreference pref_desktop_show_search_bar;
    CheckBoxPreference pref_test;
    Preference pref_desktop_icon_scale;
    CustomPreference pref_icon_theme;
    /** The user has prime: the key app is installed, or prime was bought. */
    boolean isCharge;
    /** The default-launcher switch changed: it shows the system's answer again when the screen comes back. */
    boolean isUpdataDefaultLauncherSummarry;
    BillingManager mBillingManager;
    private ColorThemeReceiver mColorThemeReceiver;
    private NotificationToolbarReceiver mNotificationToolbarReceiver;
    private ThemeIconHandler mThemeIconHandler;
    private boolean mThemeIconShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.launcher_setting);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        isCharge = AppUtil.isInstallPaidApk(this, "com.launcher.primekey", "com.launcher.PREMIUN_KEY")
                || AppUtil.isPrimeUser(this);
        mBillingManager = new BillingManager(this);
        mThemeIconHandler = new ThemeIconHandler(this);

        pref_set_default_launcher = (CustomSwitchPreference) findPreference("pref_set_default_launcher");
        pref_set_default_launcher.setChecked(Utilities.isDefaultLauncher(this));
        pref_set_default_launcher.setOnPreferenceChangeListener(new DefaultLauncherChangeListener(this));
        pref_desktop_hide_notification_bar = (CheckBoxPreference) findPreference("pref_desktop_hide_notification_bar");
        pref_desktop_hide_notification_bar.setOnPreferenceClickListener(new NotificationBarClickListener(this));
        pref_desktop_show_notification = (CheckBoxPreference) findPreference("pref_desktop_show_notification");
        pref_desktop_show_notification.setOnPreferenceClickListener(new NotificationListenerClickListener(this));
        for (String badge : new String[] {"pref_more_missed_call_count", "pref_more_unread_sms_count"}) {
            // the app whose icon shows the badge, kept under the row's key + "_string" (read by Launcher$4)
            findPreference(badge).setOnPreferenceClickListener(preference -> {
                GAOnPreferenceClick(preference);
                ChoseNotificationAppActivity.startActivity(this,
                        SettingData.getNotificationAppsPkg(this, badge + "_string"), badge + "_string");
                return true;
            });
        }
        pref_desktop_transparent_status_bar_clone = (CheckBoxPreference) findPreference("pref_desktop_transparent_status_bar_clone");
        pref_desktop_transparent_status_bar_clone.setOnPreferenceClickListener(new TransparentStatusBarClickListener(this));
        pref_enable_notification_toolbar = (CheckBoxPreference) findPreference("pref_enable_notification_toolbar");
        pref_enable_notification_toolbar.setOnPreferenceChangeListener(this::onNotificationToolbarChange);
        CheckBoxPreference lockDesktop = (CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
        lockDesktop.setOnPreferenceClickListener(new LockDesktopClickListener(this, lockDesktop));
        pref_desktop_show_search_bar = (CheckBoxPreference) findPreference("pref_desktop_show_search_bar");
        pref_desktop_show_search_bar.setOnPreferenceClickListener(new SearchBarClickListener(this, pref_desktop_show_search_bar));
        findPreference("pref_desktop_search_style").setOnPreferenceChangeListener(new SearchStyleChangeListener(this));
        findPreference("pref_search_bar_style").setOnPreferenceClickListener(new SearchStyleClickListener(this));
        ListPreference horizontalMargin = (ListPreference) findPreference("pref_desktop_horizontal_margin");
        horizontalMargin.setOnPreferenceChangeListener(new HorizontalMarginChangeListener(this, horizontalMargin));
        ListPreference verticalMargin = (ListPreference) findPreference("pref_desktop_vertical_margin");
        verticalMargin.setOnPreferenceChangeListener(new VerticalMarginChangeListener(this, verticalMargin));
        pref_desktop_icon_scale = findPreference("pref_desktop_icon_scale");
        pref_desktop_icon_scale.setSummary(iconScaleEntry(this));
        pref_desktop_icon_scale.setOnPreferenceClickListener(new IconScaleClickListener(this));
        pref_icon_theme = (CustomPreference) findPreference("pref_icon_theme");
        pref_icon_theme.setOnPreferenceVisibleListener(this::showThemeIcon);
        pref_icon_theme.setOnPreferenceClickListener(preference -> {
            GAOnPreferenceClick(preference);
            mThemeIconHandler.sendEmptyMessage(1);
            return true;
        });
        findPreference("pref_teaching_view").setOnPreferenceClickListener(new TeachingViewClickListener(this));
        findPreference("pref_rate").setOnPreferenceClickListener(new RateClickListener(this));
        findPreference("pref_privacy_policy").setOnPreferenceClickListener(new PrivacyPolicyClickListener(this));
        findPreference("pref_google_play").setOnPreferenceClickListener(new GooglePlayClickListener(this));
        findPreference("pref_prime").setOnPreferenceClickListener(new PrimeClickListener(this));
        findPreference("pref_backup").setOnPreferenceClickListener(new AccessClickListener(this));
        findPreference("pref_restore_default").setOnPreferenceClickListener(new SettingsAccessClickListener(this));
        findPreference("pref_import_desktop").setOnPreferenceClickListener(new AlternateAccessClickListener(this));
        pref_test = (CheckBoxPreference) findPreference("pref_test");
        pref_test.setOnPreferenceChangeListener(new AdPrimeChangeListener(this));

        mColorThemeReceiver = new ColorThemeReceiver(this);
        registerReceiver(mColorThemeReceiver, new IntentFilter("com.s8.launcher.ACTION_COLOR_THEME_SETTING"));
        mNotificationToolbarReceiver = new NotificationToolbarReceiver(this);
        registerReceiver(mNotificationToolbarReceiver,
                new IntentFilter("com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR_ENABLE_CHANGE"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isUpdataDefaultLauncherSummarry) {
            isUpdataDefaultLauncherSummarry = false;
            pref_set_default_launcher.setChecked(Utilities.isDefaultLauncher(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mColorThemeReceiver);
        unregisterReceiver(mNotificationToolbarReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from the search bar style: the desktop shows its search bar in the chosen style
        if (requestCode == REQUEST_SEARCH_STYLE && !pref_desktop_show_search_bar.isChecked()) {
            pref_desktop_show_search_bar.setChecked(true);
            SettingData.setShowSearchBar(this, true);
        }
    }

    /** The toolbar switch asks the toolbar's service to show (100) or remove (101) it, as its own screen does. */
    private boolean onNotificationToolbarChange(Preference preference, Object newValue) {
        GAOnPreferenceChange(preference, newValue);
        startService(LauncherService.toolbarIntent(this, (Boolean) newValue ? 100 : 101));
        return true;
    }

    /** The icon theme row, once shown, gets the current theme's icon (ThemeIconHandler, message 0). */
    private boolean showThemeIcon() {
        if (mThemeIconShown) {
            return false;
        }
        mThemeIconShown = true;
        String themePackage = SettingData.getThemePackageName(this);
        PackageManager pm = getPackageManager();
        ApplicationInfo app;
        try {
            app = pm.getApplicationInfo(themePackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            app = getApplicationInfo(); // the launcher's own themes
        }
        ThemeIcon icon = new ThemeIcon(String.valueOf(app.loadLabel(pm)), app.packageName, app.loadIcon(pm));
        pref_icon_theme.setSummary(icon.getAppName());
        mThemeIconHandler.obtainMessage(0, icon).sendToTarget();
        return true;
    }

    /** Opens the system's choice of home app, where the user can make this launcher the default one. */
    public static void makeDefaultLauncherPre(Context context) {
        Intent intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new Intent(Settings.ACTION_HOME_SETTINGS)
                : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The setting screens report their changes here. */
    public static void GAOnPreferenceChange(Preference preference, Object newValue) {
        EventLogger.logEvent(preference.getContext(), "PreferenceChange", preference.getKey() + ":" + newValue);
    }

    /** A prime feature was used. */
    public static void GAOnPrimeFeatureEnable(String screen, String feature, Context context) {
        EventLogger.logEvent(context, "PrimeFeature", screen + ":" + feature);
    }

    /** A prime row was used by a user who has prime. */
    public static void GAOnPrimeFeatureEnable(String key, Context context) {
        EventLogger.logEvent(context, "PrimeFeature", key);
    }

    /** The setting screens report their row clicks here. */
    public static void GAOnPreferenceClick(Preference preference) {
        EventLogger.logEvent(preference.getContext(), "PreferenceClick", preference.getKey());
    }

    /** A click that reached a screen's onPreferenceTreeClick. */
    public static void GAOnPreferenceClickTree(Preference preference) {
        EventLogger.logEvent(preference.getContext(), "PreferenceClickTree", preference.getKey());
    }

    /** Import and guide events: the event and what it was about (the launcher picked to import from). */
    public static void GAOnImportAndGuide(String event, String value, Context context) {
        EventLogger.logEvent(context, event, value);
    }

    /**
     * A prime row for a user without prime: a click shows the premium dialog instead of what the row does, and a
     * switch stays off. A user who bought prime gets what the row's own listener does.
     */
    public static void setupPrimePreferenceClick(Activity activity, Preference preference) {
        if (preference == null) {
            return;
        }
        Preference.OnPreferenceClickListener own = preference.getOnPreferenceClickListener();
        preference.setOnPreferenceClickListener(clicked -> {
            GAOnPreferenceClick(clicked);
            boolean shown = AppUtil.showPremiumDialog(activity, clicked.getKey());
            if (shown && clicked instanceof TwoStatePreference) {
                ((TwoStatePreference) clicked).setChecked(false);
            }
            return shown || own != null && own.onPreferenceClick(clicked);
        });
    }

    /**
     * Shows a gesture's action as its row's summary: the action's entry, or for 6 (open an app) the app's title and
     * for 7 (a shortcut) the shortcut's name, as the app chooser stored them under the "_string" key.
     */
    public static void setGuestureSummary(Activity activity, int action, String stringKey, Preference preference,
                                          String[] entries) {
        CharSequence summary = entries[action];
        String stored = SettingData.getNotificationAppsPkg(activity, stringKey);
        if (action == 6 && stored.split(";").length > 2) {
            summary = stored.split(";")[2];
        } else if (action == 7) {
            try {
                String name = Intent.parseUri(stored, 0).getStringExtra("shortcut_extra_name");
                summary = name != null ? name : summary;
            } catch (URISyntaxException e) {
                // no shortcut stored: the action's entry stands
            }
        }
        preference.setSummary(summary);
    }

    /** Opens the app chooser (gesture.AppChooserActivity) for the gesture of the row, which it stores under the row's key. */
    public static void showAppChooserAcivity(Activity activity, Preference preference) {
        com.s8.launcher.gesture.AppChooserActivity.showAppChooserAcivity(activity, preference.getKey());
    }

    /**
     * Hiding the notification bar asks first: with the bar hidden, a swipe down on the desktop opens it; yes turns
     * that gesture on and hides the bar (SwipeGestureClickListener), no leaves the bar shown.
     */
    static void showNoticesDialog(LauncherSetting setting, CheckBoxPreference preference) {
        MaterialDialog dialog = new MaterialDialog(setting);
        dialog.setTitle(R.string.pref_desktop_hide_notification_bar_title)
                .setMessage(R.string.pref_desktop_hide_notification_bar_notice)
                .setPositiveButton(R.string.yes, new SwipeGestureClickListener(setting, preference, dialog))
                .setNegativeButton(R.string.no, null).show();
    }

    /** Looks for themes of that package prefix (GO launcher themes) in the store. */
    static void searchGOLauncherTheme(Context context, String packagePrefix) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + packagePrefix))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(intent.setData(Uri.parse("https://play.google.com/store/search?q=" + packagePrefix)));
        }
    }

    static void rate(LauncherSetting setting) {
        Util.rateDialog(setting);
    }

    /** The privacy policy, the app's own page (HelpActivity 205) with its title bar. */
    static void privacyPolicyIntent(LauncherSetting setting) {
        setting.startActivity(new Intent(setting, HelpActivity.class).putExtra("switch_webview_select", 205)
                .putExtra("show_or_hide_title", 101));
    }

    /** The icon sizes of the quick setting (Small, Medium, Large); the entry of the desktop's scale. */
    private static CharSequence iconScaleEntry(Context context) {
        int index = Arrays.binarySearch(QuickSettingFragment.ICON_SIZES, SettingData.getDesktopIconScale(context));
        return index < 0 ? null : context.getResources().getStringArray(R.array.quick_setting_icon_sizes)[index];
    }

    /** The icon size dialog (IconScaleClickListener): the choice is the desktop's icon scale. */
    static void showIconScaleDialog(LauncherSetting setting, Context context, Preference preference) {
        MaterialDialog dialog = new MaterialDialog(context);
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(ArrayAdapter.createFromResource(context, R.array.quick_setting_icon_sizes,
                android.R.layout.simple_list_item_single_choice));
        int checked = Arrays.binarySearch(QuickSettingFragment.ICON_SIZES, SettingData.getDesktopIconScale(context));
        if (checked >= 0) {
            list.setItemChecked(checked, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            SettingData.setDesktopIconScale(context, QuickSettingFragment.ICON_SIZES[position]);
            preference.setSummary(iconScaleEntry(context));
            dialog.dismiss();
        });
        dialog.setTitle(preference.getTitle()).setView(list);
        dialog.show();
    }

    /** The backup dialog (AccessClickListener): the database and settings go into a folder of the typed name. */
    static void showBackupDialog(LauncherSetting setting, Context context) {
        MaterialDialog dialog = new MaterialDialog(context);
        EditText name = new EditText(context);
        name.setInputType(InputType.TYPE_CLASS_TEXT);
        name.setHint(R.string.pref_backup_name_hint);
        dialog.setTitle(R.string.pref_backup_title).setView(name)
                .setPositiveButton(R.string.pref_backup_title, new BackupClickListener(name, context, dialog))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** The reset dialog (SettingsAccessClickListener): the settings go back to their defaults. */
    static void showRestoreDefaultsDialog(LauncherSetting setting) {
        MaterialDialog dialog = new MaterialDialog(setting);
        dialog.setTitle(R.string.pref_restore_default_title).setMessage(R.string.pref_restore_default_msg)
                .setPositiveButton(R.string.ok, new RestorePrefClickListener(setting, dialog))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** The import dialog (AlternateAccessClickListener): the other launchers on the device; a pick is logged. */
    static void showImportDialog(LauncherSetting setting, Context context) {
        List<ImportDesktopDb> launchers = new ArrayList<ImportDesktopDb>();
        PackageManager pm = context.getPackageManager();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME), 0)) {
            if (!context.getPackageName().equals(info.activityInfo.packageName)) {
                launchers.add(new ImportDesktopDb(String.valueOf(info.loadLabel(pm))));
            }
        }
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.pref_import_desktop_title);
        if (launchers.isEmpty()) {
            dialog.setMessage(R.string.pref_import_desktop_none);
        } else {
            ListView list = new ListView(context);
            List<String> names = new ArrayList<String>();
            for (ImportDesktopDb launcher : launchers) {
                names.add(launcher.getAppName());
            }
            list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
            list.setOnItemClickListener(new ImportItemClickListener(true, launchers, context));
            dialog.setView(list);
        }
        dialog.setNegativeButton(android.R.string.cancel, null).show();
    }

    /** The default-launcher dialog closed: the switch shows whether this launcher is the default one. */
    static final class DefaultLauncherDismissListener implements DialogInterface.OnDismissListener {
        final LauncherSetting launcherSetting;

        DefaultLauncherDismissListener(LauncherSetting launcherSetting) {
            this.launcherSetting = launcherSetting;
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            this.launcherSetting.pref_set_default_launcher.setChecked(Utilities.isDefaultLauncher(this.launcherSetting));
        }
    }

    /** The default-launcher dialog's button: it opens the system's choice of home app and closes the dialog. */
    static final class DefaultLauncherButtonListener implements View.OnClickListener {
        final LauncherSetting launcherSetting;
        final Context context;
        final MaterialDialog dialog;

        DefaultLauncherButtonListener(LauncherSetting launcherSetting, Context context, MaterialDialog dialog) {
            this.launcherSetting = launcherSetting;
            this.context = context;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            LauncherSetting.makeDefaultLauncherPre(this.context);
            this.dialog.dismiss();
        }
    }
}
