/*
 * Lets the user pick the action a launcher gesture should run, using three swipeable tabs:
 * built-in launcher functions, installed apps, and shortcuts that other apps can create. It works
 * in one of two modes, set by the starting intent. With a fling value of 0, the choice is written
 * to shared preferences under the given preference key. With 3 or 4, the choice is written into
 * the static sDockGesturesInfo, which the caller supplied before starting. Each click handler
 * saves the choice and then calls end(), which updates the static gesture flags in Workspace and
 * finishes. The shortcut tab first starts a shortcut-creation activity, and onActivityResult saves
 * its result.
 */
package com.s8.launcher.gesture;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.report.log.ActionLogger;
import com.galaxys9.launcher.R;
import com.s8.http.EventLogger;
import com.s8.launcher.AppInfo;
import com.s8.launcher.AppsCustomizePagedView;
import com.s8.launcher.DockGesturesInfo;
import com.s8.launcher.Launcher;
import com.s8.launcher.LauncherAppState;
import com.s8.launcher.LauncherModel;
import com.s8.launcher.Utilities;
import com.s8.launcher.Workspace;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.UIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Full-screen chooser activity. The static helpers below start it, and it closes itself through
 * end() once a choice is saved.
 */
public class AppChooserActivity extends Activity {
    /**
     * Holds the dock settings object that dock-mode choices are written into. It is set only when
     * the starting activity is a Launcher. Any other caller leaves the previous value, which may
     * be null, and saveDockGesture then does nothing.
     */
    public static DockGesturesInfo sDockGesturesInfo;
    /**
     * Intent extra key for the mode: 0 means preference mode, 3 means the dock up gesture and 4
     * means the dock down gesture.
     */
    private static String FLING_GESTURE = "fling_gesture";
    /**
     * Intent extra key for the preference name that preference mode writes to. Dock mode does not
     * send it, so mPreferenceKey is null there.
     */
    private static String PREFERENCE_KEY = "preference_key";

    /**
     * One adapter class serves all three tabs. Which list it builds depends on the constructor
     * flags: the function list, the model's full app list, or activities found by the query
     * intent.
     */
    final class ActivityListAdapter extends BaseAdapter {
        // When true, position 0 is a "default" row and the real items are shifted by one.
        boolean mAllowUseDefault;
        /**
         * Backing rows. With the default row on, the row at list position p is mInfos.get(p - 1).
         */
        ArrayList<AppInfo> mInfos;
        /**
         * Template intent copied by getIntent for each row. It is null for the function adapter,
         * which never calls getIntent.
         */
        private Intent mQueryIntent;
        private PackageManager mPackageManager;

        /**
         * allowUseDefault takes priority. If it is true, the function list is built and allApps
         * and the query intent are ignored. If it is false, allApps picks the model's app list
         * over the package manager query.
         */
        private ActivityListAdapter(Intent queryIntent, boolean allowUseDefault, boolean allApps) {
            this.mQueryIntent = queryIntent;
            this.mPackageManager = mContext.getPackageManager();
            this.mAllowUseDefault = allowUseDefault;
            this.mInfos = new ArrayList<AppInfo>();
            if (!this.mAllowUseDefault) {
                if (allApps) {
                    // The model's list is cloned so the filtering and sorting below act on this
                    // copy and not on the list the model holds.
                    this.mInfos = (ArrayList<AppInfo>) LauncherAppState.getInstance().getModel().mBgAllAppsList.data.clone();
                    Launcher.hideAndPfolderAppIfNeeds(mContext, this.mInfos);
                    // Sorted with the model's app-name comparator, so the apps tab matches the
                    // ordering used elsewhere in the launcher.
                    Collections.sort(this.mInfos, LauncherModel.getAppNameComparator());
                } else {
                    // Each activity that resolves the query intent becomes one row, with its icon,
                    // its label and the component that getIntent later targets.
                    for (ResolveInfo resolveInfo : this.mPackageManager.queryIntentActivities(queryIntent, 0)) {
                        AppInfo appInfo = new AppInfo();
                        appInfo.iconBitmap = Utilities.createIconBitmap(resolveInfo.loadIcon(this.mPackageManager), mContext);
                        appInfo.title = resolveInfo.loadLabel(this.mPackageManager);
                        appInfo.componentName = new ComponentName(
                                resolveInfo.activityInfo.packageName,
                                resolveInfo.activityInfo.name);
                        this.mInfos.add(appInfo);
                    }
                    // Plain String.compareTo on titles is case-sensitive, so for example "Zebra"
                    // sorts before "apple".
                    Collections.sort(this.mInfos, new Comparator() {
                        @Override
                        public final int compare(Object lhs, Object rhs) {
                            return ((AppInfo) lhs).title.toString().compareTo(
                                    ((AppInfo) rhs).title.toString());
                        }
                    });
                }
            } else {
                // Each function row carries a numeric tag, and that tag is the value stored when
                // the row is picked. Tag 14 is the cover-widget action that saveDockGesture
                // handles on its own. The rows appear in the order they are added, not in tag
                // order.
                add(R.drawable.settings_gesture_open_app, R.string.gesture_open_hide_app, 13);
                // Only the label changes with the API level. The tag stays 14 either way.
                if (Build.VERSION.SDK_INT >= 16) {
                    add(R.drawable.settings_open_cover_widget, R.string.action_open_cover_widget, 14);
                } else {
                    add(R.drawable.settings_open_cover_widget, R.string.action_open_cover_widget_4_0, 14);
                }
                // The app-drawer row is left out when the all-apps drawer is disabled, so the list
                // has 12 rows with it and 11 without.
                if (!AppsCustomizePagedView.DISABLE_ALL_APPS) {
                    add(R.drawable.settings_app_drawer, R.string.shortcut_appdrawer, 4);
                }
                add(R.drawable.ic_settings_holo_dark, R.string.shortcut_system_settings, 2);
                add(R.drawable.ic_edit_mode, R.string.shortcut_edit_mode, 8);
                add(R.drawable.ic_gesture_notificationbars, R.string.shortcut_toggle_notificationbar, 10);
                add(R.drawable.ic_gesture_notificationbar, R.string.shortcut_expand_notificationbar, 1);
                add(R.drawable.ic_gesture_recent_apps, R.string.shortcut_recent_apps, 9);
                add(R.drawable.ic_set_as_first_desktop, R.string.shortcut_default_page, 5);
                add(R.drawable.ic_search, R.string.shortcut_search, 11);
                add(R.drawable.ic_speech_recognize, R.string.shortcut_voice, 12);
                add(R.drawable.setting, R.string.shortcut_settings, 3);
            }
        }

        /**
         * Builds a function row from resources. It sets no component name, so getItemId uses its
         * fallback for these rows.
         */
        private void add(int drawableRes, int titleRes, int guestureTag) {
            AppInfo info = new AppInfo();
            info.iconBitmap = Utilities.createIconBitmap(mContext.getResources().getDrawable(drawableRes), mContext);
            info.title = mContext.getResources().getString(titleRes);
            info.guestureTag = guestureTag;
            this.mInfos.add(info);
        }

        /**
         * Adds one for the default row. For example, 12 function rows plus the default row gives
         * 13 list positions.
         */
        @Override
        public final int getCount() {
            int size = this.mInfos.size();
            return this.mAllowUseDefault ? size + 1 : size;
        }

        @Override
        public final Object getItem(int position) {
            // The default row has no AppInfo and returns null. Every other position is shifted
            // down by one when the default row is on.
            return (this.mAllowUseDefault && position == 0) ? null : this.mInfos.get(position - (this.mAllowUseDefault ? 1 : 0));
        }

        /**
         * Returns -1 for the default row. The function click handler relies on this to spot it.
         * Other rows use their component's hash, and fall back to the position if that lookup
         * throws.
         */
        @Override
        public final long getItemId(int position) {
            long itemId = -1L;
            if (!this.mAllowUseDefault || position != 0) {
                try {
                    itemId = (long) this.mInfos.get(position - (this.mAllowUseDefault ? 1 : 0)).componentName.hashCode();
                } catch (Exception e) {
                    itemId = (long) position;
                }
            }
            return itemId;
        }

        /**
         * Copies the template intent and points it at the row's component. The shortcuts tab uses
         * this to start the matching shortcut-creation activity. The default row gives null.
         */
        public final Intent getIntent(int position) {
            return (this.mAllowUseDefault && position == 0) ? null : new Intent(this.mQueryIntent).setComponent(this.mInfos.get(position - (this.mAllowUseDefault ? 1 : 0)).componentName);
        }

        /**
         * Reuses the recycled row view when one is given and only rebinds the text and icon. This
         * is why both branches must set both views.
         */
        @Override
        public final View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_intent, viewGroup, false);
            }
            // The default row shows the "default" label and a close icon. Picking it clears the
            // gesture's action.
            if (this.mAllowUseDefault && position == 0) {
                ((TextView) view.findViewById(android.R.id.text1)).setText(AppChooserActivity.this.getString(R.string.pref_guesture_action_default));
                ((ImageView) view.findViewById(android.R.id.icon)).setImageResource(R.drawable.close);
            } else {
                AppInfo appInfo = this.mInfos.get(position - (this.mAllowUseDefault ? 1 : 0));
                ((TextView) view.findViewById(android.R.id.text1)).setText(appInfo.title);
                ((ImageView) view.findViewById(android.R.id.icon)).setImageDrawable(new BitmapDrawable(appInfo.iconBitmap));
            }
            return view;
        }
    }

    ActivityListAdapter mAppsAdapter;
    /**
     * Copied from the FLING_GESTURE extra in onCreate: 0 for preference mode, 3 or 4 for dock
     * mode.
     */
    int mFlingGesture;
    private ListView mFunctionsList;
    /**
     * Adapter for the functions tab. It is the only one of the three with the default row.
     */
    ActivityListAdapter mKKShortcutsAdapter;
    Context mContext;
    /**
     * Null in dock mode, and end() then skips every flag update.
     */
    String mPreferenceKey;
    ActivityListAdapter mShortcutsAdapter;
    private ListView mShortcutsList;

    private ListView mAppsList;

    /**
     * Turns the Workspace gesture group on or off for the edited preference, then always finishes.
     * Gestures come in pairs (swipe up/down, pinch in/out, two-finger up/down, rotate cw/ccw) that
     * share one flag. When a gesture is cleared, the flag stays on only if its partner's saved
     * setting is non-zero. For example, clearing pref_guesture_swipe_down reads the swipe-up
     * setting, and a value of 0 turns mSwipeGestureOn off.
     */
    final void end(boolean enabled) {
        // Starts as true and is cleared only when the partner gesture's setting is 0.
        boolean gestureOn = true;
        if (this.mPreferenceKey != null) {
            // Any real choice enables the whole group, whatever the partner's setting is.
            if (enabled) {
                if (this.mPreferenceKey.equals("pref_guesture_swipe_down") || this.mPreferenceKey.equals("pref_guesture_swipe_up")) {
                    Workspace.mSwipeGestureOn = true;
                } else if (this.mPreferenceKey.equals("pref_guesture_pinch_in") || this.mPreferenceKey.equals("pref_guesture_pinch_out")) {
                    Workspace.mPinchGestureOn = true;
                } else if (this.mPreferenceKey.equals("pref_guesture_desktop_double_tap")) {
                    Workspace.mDoubleTapGestureOn = true;
                } else if (this.mPreferenceKey.equals("pref_guesture_two_fingers_up") || this.mPreferenceKey.equals("pref_guesture_two_fingers_down")) {
                    Workspace.sTwoFingersUpDownOn = true;
                } else if (this.mPreferenceKey.equals("pref_guesture_two_fingers_rotate_ccw") || this.mPreferenceKey.equals("pref_guesture_two_fingers_rotate_cw")) {
                    Workspace.sTwoFingersRotateOn = true;
                }
            } else if (this.mPreferenceKey.equals("pref_guesture_swipe_down")) {
                Workspace.mSwipeGestureOn = SettingData.getGuestureSwipeUp(this.mContext) == 0 ? false : true;
            } else if (this.mPreferenceKey.equals("pref_guesture_swipe_up")) {
                Workspace.mSwipeGestureOn = SettingData.getGuestureSwipeDown(this.mContext) == 0 ? false : true;
            } else if (this.mPreferenceKey.equals("pref_guesture_pinch_in")) {
                Workspace.mPinchGestureOn = SettingData.getGuesturePinchOut(this.mContext) == 0 ? false : true;
            } else if (this.mPreferenceKey.equals("pref_guesture_pinch_out")) {
                Workspace.mPinchGestureOn = SettingData.getGuesturePinchIn(this.mContext) == 0 ? false : true;
            } else if (this.mPreferenceKey.equals("pref_guesture_desktop_double_tap")) {
                Workspace.mDoubleTapGestureOn = false;
            } else if (this.mPreferenceKey.equals("pref_guesture_two_fingers_up")) {
                if (SettingData.getGuestureTwoFingersDown(this.mContext) == 0) {
                    gestureOn = false;
                }
                Workspace.sTwoFingersUpDownOn = gestureOn;
            } else if (this.mPreferenceKey.equals("pref_guesture_two_fingers_down")) {
                if (SettingData.getGuestureTwoFingersUp(this.mContext) == 0) {
                    gestureOn = false;
                }
                Workspace.sTwoFingersUpDownOn = gestureOn;
            } else if (this.mPreferenceKey.equals("pref_guesture_two_fingers_rotate_ccw")) {
                if (SettingData.getGuestureTwoFingersRotateCW(this.mContext) == 0) {
                    gestureOn = false;
                }
                Workspace.sTwoFingersRotateOn = gestureOn;
            } else if (this.mPreferenceKey.equals("pref_guesture_two_fingers_rotate_cw")) {
                if (SettingData.getGuestureTwoFingersRotateCCW(this.mContext) == 0) {
                    gestureOn = false;
                }
                Workspace.sTwoFingersRotateOn = gestureOn;
            }
        }
        // Runs in every mode and on every path, so each completed choice closes the chooser.
        finish();
    }

    /**
     * Writes a choice into the dock up (flingGesture 3) or dock down (4) fields of the given info
     * object. Any other flingGesture, or a null object, writes nothing. spinnerSwitch is the
     * action tag, launcherApp is the app string, shortcutIntent is a URI, and spinnerName is a
     * display label when there is one.
     */
    final void saveDockGesture(DockGesturesInfo dockGesturesInfo, int spinnerSwitch, String launcherApp, String shortcutIntent, CharSequence spinnerName, int flingGesture) {
        if (dockGesturesInfo != null) {
            // Choosing tag 14 only logs an event here. If the stored up action was 14 and a
            // different tag replaces it, a broadcast carrying the stored widget component is sent
            // instead, and only when that component is not null.
            if (spinnerSwitch == 14) {
                EventLogger.logEvent(getApplicationContext(), "LongClickMenu", "save_gesture_open_cover_widget");
            } else if (dockGesturesInfo.upSpinnerSwitch == 14 && dockGesturesInfo.upSpinnerSwitch != spinnerSwitch) {
                ComponentName componentName = dockGesturesInfo.getComponentName();
                if (componentName != null) {
                    Intent intent = new Intent("com.s8.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT");
                    intent.putExtra("extra_widget_componentname", componentName);
                    sendBroadcast(intent);
                }
            }
            switch (flingGesture) {
                case 3:
                    dockGesturesInfo.upSpinnerSwitch = spinnerSwitch;
                    // Null strings are stored as the "null_string" marker instead of null, so
                    // these fields are never left null after a save.
                    if (launcherApp != null) {
                        dockGesturesInfo.upLauncherApp = launcherApp;
                    } else {
                        dockGesturesInfo.upLauncherApp = "null_string";
                    }
                    if (shortcutIntent != null) {
                        dockGesturesInfo.upShortcutIntent = shortcutIntent;
                    } else {
                        dockGesturesInfo.upShortcutIntent = "null_string";
                    }
                    // A label, when given, is stored as the spinner name. Without one, the numeric
                    // tag is passed to setDockSwipeUpSpinner.
                    if (spinnerName != null) {
                        dockGesturesInfo.setDockSwipeUpSpinnerName(spinnerName);
                        return;
                    } else {
                        dockGesturesInfo.setDockSwipeUpSpinner(spinnerSwitch);
                        return;
                    }
                case 4:
                    dockGesturesInfo.downSpinnerSwitch = spinnerSwitch;
                    if (launcherApp != null) {
                        dockGesturesInfo.downLauncherApp = launcherApp;
                    } else {
                        dockGesturesInfo.downLauncherApp = "null_string";
                    }
                    if (shortcutIntent != null) {
                        dockGesturesInfo.downShortcutIntent = shortcutIntent;
                    } else {
                        dockGesturesInfo.downShortcutIntent = "null_string";
                    }
                    if (spinnerName != null) {
                        dockGesturesInfo.setDockSwipeDownSpinnerName(spinnerName);
                        return;
                    } else {
                        dockGesturesInfo.setDockSwipeDownSpinner(spinnerSwitch);
                        return;
                    }
                default:
                    return;
            }
        }
    }

    /**
     * Request code for the shortcut-creation activity started from the shortcuts tab, and checked
     * again in onActivityResult.
     */
    static int REQUEST_CREATE_SHORTCUT = 1;

    /**
     * Entry point for dock gestures. It sends no preference key.
     */
    public static void showAppChooserAcivity(Activity activity, int flingGesture) {
        showAppChooserAcivity(activity, null, flingGesture);
    }

    /**
     * Entry point for preference-backed gestures. It always uses mode 0.
     */
    public static void showAppChooserAcivity(Activity activity, String preferenceKey) {
        showAppChooserAcivity(activity, preferenceKey, 0);
    }

    /**
     * The dock info object is not put in the intent. It is passed through the static field, which
     * must be set before startActivity so the new instance finds it.
     */
    private static void showAppChooserAcivity(Activity activity, String preferenceKey, int flingGesture) {
        Intent intent = new Intent(activity, AppChooserActivity.class);
        intent.putExtra(FLING_GESTURE, flingGesture);
        if (preferenceKey != null) {
            intent.putExtra(PREFERENCE_KEY, preferenceKey);
        }
        if (activity instanceof Launcher) {
            sDockGesturesInfo = ((Launcher) activity).dockGesturesInfo;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK. A canceled or failed result, or another request code, leaves
        // the chooser open.
        if (requestCode == REQUEST_CREATE_SHORTCUT && resultCode == -1) {
            if (intent != null) {
                // Reads the standard shortcut extras: the intent the shortcut fires and its label.
                Intent shortcutIntent = (Intent) intent.getParcelableExtra("android.intent.extra.shortcut.INTENT");
                String shortcutName = intent.getStringExtra("android.intent.extra.shortcut.NAME");
                if (shortcutIntent != null) {
                    // Puts the label inside the shortcut intent, so the stored URI carries its own
                    // name.
                    shortcutIntent.putExtra("shortcut_extra_name", shortcutName);
                    switch (this.mFlingGesture) {
                        case 0:
                            // Preference mode stores the shortcut URI, then action "7" under the
                            // key. In dock mode, 7 is also the tag passed to saveDockGesture.
                            SettingData.setShortcutIntent(this.mContext, this.mPreferenceKey, shortcutIntent.toURI());
                            SettingData.setGuestureAction(this.mContext, this.mPreferenceKey, "7");
                            break;
                        case 3:
                        case 4:
                            saveDockGesture(sDockGesturesInfo, 7, null, shortcutIntent.toURI(), shortcutName, this.mFlingGesture);
                            break;
                    }
                }
            }
            // Runs after any OK result, even one without shortcut data, and in that case closes
            // the chooser without saving anything.
            end(true);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean nightModeEnable = SettingData.getNightModeEnable(this);
        if (nightModeEnable) {
            // The night theme is set before any view is inflated, so the layout below picks up its
            // attributes.
            setTheme(R.style.SettingNightTheme);
        }
        this.mContext = this;
        this.mFlingGesture = getIntent().getIntExtra(FLING_GESTURE, 0);
        this.mPreferenceKey = getIntent().getStringExtra(PREFERENCE_KEY);
        View content = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_app_chooser, null);
        ViewGroup viewGroup = (ViewGroup) content.findViewById(R.id.dialog_tabs);
        ViewPager viewPager = (ViewPager) content.findViewById(R.id.pager);
        // Unit 1 is dip, so the page gap is 16dp converted to pixels. For example, 32px at a
        // density of 2.0.
        viewPager.setPageMargin((int) TypedValue.applyDimension(1, 16.0f, getResources().getDisplayMetrics()));
        // Links the tab strip to the pager. The tabs are added in page order: functions, apps,
        // shortcuts.
        SimplePagedTabsHelper simplePagedTabsHelper = new SimplePagedTabsHelper(this.mContext, viewGroup, viewPager);
        simplePagedTabsHelper.addTab(R.string.shortcut_actions, R.id.functions_list);
        simplePagedTabsHelper.addTab(R.string.apps, R.id.apps_list);
        simplePagedTabsHelper.addTab(R.string.shortcuts, R.id.shortcuts_list);
        this.mFunctionsList = (ListView) content.findViewById(R.id.functions_list);
        this.mFunctionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                int tag;
                boolean enabled;
                // Only the function adapter's default row has id -1 at position 0. It stores tag 0
                // and ends with the gesture disabled.
                if (id == -1 && position == 0) {
                    tag = 0;
                    enabled = false;
                } else {
                    tag = AppChooserActivity.this.mKKShortcutsAdapter.mInfos.get(position - (AppChooserActivity.this.mKKShortcutsAdapter.mAllowUseDefault ? 1 : 0)).guestureTag;
                    // A row tagged -1 is ignored, and the chooser stays open.
                    if (tag == -1) {
                        return;
                    }
                    enabled = true;
                }
                switch (AppChooserActivity.this.mFlingGesture) {
                    case 0:
                        // Stores the tag as a string, for example "13" for the hidden-app action.
                        // commit() writes synchronously, so end() reads the updated settings.
                        PreferenceManager.getDefaultSharedPreferences(AppChooserActivity.this.mContext).edit().putString(AppChooserActivity.this.mPreferenceKey, String.valueOf(tag)).commit();
                        break;
                    case 3:
                    case 4:
                        AppChooserActivity.this.saveDockGesture(AppChooserActivity.sDockGesturesInfo, tag, null, null, null, AppChooserActivity.this.mFlingGesture);
                        break;
                }
                AppChooserActivity.this.end(enabled);
            }
        });
        this.mAppsList = (ListView) content.findViewById(R.id.apps_list);
        this.mAppsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The apps adapter has no default row, so the offset here is always 0.
                AppInfo appInfo = AppChooserActivity.this.mAppsAdapter.mInfos.get(position - (AppChooserActivity.this.mAppsAdapter.mAllowUseDefault ? 1 : 0));
                StringBuffer stringBuffer = new StringBuffer();
                if (appInfo != null) {
                    String packageName = appInfo.componentName.getPackageName();
                    String className = appInfo.componentName.getClassName();
                    // The app is encoded as "package;class;title;". In preference mode this string
                    // is saved next to the action code.
                    stringBuffer.append(packageName).append(";").append(className).append(";")
                            .append(appInfo.title).append(";");
                }
                String appString = stringBuffer.toString();
                // The string is empty only when there is no AppInfo. In that case a "not saved"
                // toast is shown and the chooser stays open.
                if (TextUtils.isEmpty(appString)) {
                    Toast.makeText(AppChooserActivity.this.mContext, R.string.pre_more_notification_unsave, Toast.LENGTH_SHORT).show();
                } else {
                    if (appString != null) {
                        switch (AppChooserActivity.this.mFlingGesture) {
                            case 0:
                                // Preference mode stores action "6" under the key and the app
                                // string under the key plus "_string".
                                PreferenceManager.getDefaultSharedPreferences(AppChooserActivity.this.mContext).edit().putString(AppChooserActivity.this.mPreferenceKey, "6").commit();
                                SettingData.setNotificationAppsPkg(AppChooserActivity.this.mContext, appString, AppChooserActivity.this.mPreferenceKey + "_string");
                                Toast.makeText(AppChooserActivity.this.mContext, R.string.pre_more_notification_save, Toast.LENGTH_SHORT).show();
                                break;
                            case 3:
                            case 4:
                                // In dock mode, tag 6 with the app string and title is passed to
                                // saveDockGesture.
                                AppChooserActivity.this.saveDockGesture(AppChooserActivity.sDockGesturesInfo, 6, appString, null, appInfo.title, AppChooserActivity.this.mFlingGesture);
                                break;
                        }
                    }
                    AppChooserActivity.this.end(true);
                }
            }
        });
        this.mShortcutsList = (ListView) content.findViewById(R.id.shortcuts_list);
        this.mShortcutsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Starts the shortcut-creation activity for the row. Saving happens later, in
                // onActivityResult.
                AppChooserActivity.this.startActivityForResult(AppChooserActivity.this.mShortcutsAdapter.getIntent(position), REQUEST_CREATE_SHORTCUT);
            }
        });
        // The three adapters are built together. The functions adapter has the default row, the
        // apps adapter copies the model's app list, and the shortcuts adapter queries
        // ACTION_CREATE_SHORTCUT activities.
        if (this.mKKShortcutsAdapter == null && this.mAppsAdapter == null && this.mShortcutsAdapter == null) {
            this.mKKShortcutsAdapter = new ActivityListAdapter(null, true, false);
            this.mAppsAdapter = new ActivityListAdapter(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), false, true);
            this.mShortcutsAdapter = new ActivityListAdapter(new Intent(
                    Intent.ACTION_CREATE_SHORTCUT).addCategory(Intent.CATEGORY_DEFAULT), false,
                    false);
        }
        // Adapters are attached only when all three lists and all three adapters exist.
        if (!(this.mKKShortcutsAdapter == null || this.mFunctionsList == null || this.mAppsAdapter == null || this.mAppsList == null || this.mShortcutsAdapter == null || this.mShortcutsList == null)) {
            this.mFunctionsList.setAdapter(this.mKKShortcutsAdapter);
            this.mAppsList.setAdapter(this.mAppsAdapter);
            this.mShortcutsList.setAdapter(this.mShortcutsAdapter);
        }
        setContentView(content);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        if (nightModeEnable) {
            // In night mode the list dividers use the settings line color at a height of 1 pixel.
            Drawable drawable = ContextCompat.getDrawable(this, R.color.setting_line_color);
            this.mFunctionsList.setDivider(drawable);
            this.mAppsList.setDivider(drawable);
            this.mShortcutsList.setDivider(drawable);
            this.mFunctionsList.setDividerHeight(1);
            this.mAppsList.setDividerHeight(1);
            this.mShortcutsList.setDividerHeight(1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // The status bar is tinted with the settings primary color here, using the action bar
            // height measured at menu creation.
            UIUtil.setWindowStatusBarColor(getWindow(), getResources().getColor(R.color.setting_primary_color), actionBar.getHeight());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The static dock info is released once the chooser is done, so a later chooser will not
        // write into a stale object; a chooser recreated after a rotation still needs it.
        if (isFinishing()) {
            sDockGesturesInfo = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow acts like back. The chooser closes without saving, and end() is not called,
        // so the Workspace flags stay as they were.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // ActionLogger receives matching pause and resume calls from this activity's lifecycle.
        ActionLogger.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogger.onResume(this);
    }
}
