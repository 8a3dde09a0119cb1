/*
 * Lets the user pick one app, or a default entry, for a notification setting and saves the choice
 * as a "package;class;title;" string. startActivity stores the preference key in a static field
 * and in the intent, and onCreate then reads the old value from the intent under that key to
 * rebuild mSelectPkgs. A
 * copied app list is sorted so the default and selected entries come first, then shown through
 * SelectorAdapter, which reports the checked row's title back. ItemClick replaces the selection,
 * and Done calls saveToPref.
 */
package com.s8.launcher.hide;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.report.log.ActionLogger;
import com.galaxys9.launcher.R;
import com.s8.launcher.AppInfo;
import com.s8.launcher.Launcher;
import com.s8.launcher.LauncherAppState;
import com.s8.launcher.LauncherModel;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.UIUtil;
import com.s8.launcher.util.WordLocaleUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ChoseNotificationAppActivity extends Activity {
    /**
     * Number of ';'-separated fields in one saved record: package, class and title.
     */
    private static int STRING_DATA_LENGTH;
    /**
     * Set by startActivity, and again by onCreate from EXTRA_PREF_KEY, and shared by every
     * instance. It serves both as the intent extra name that carries the old value and as the key
     * passed to SettingData on save.
     */
    private static String SWITCH_CHOSE_NOTIFICATION_APP;
    private static final String EXTRA_PREF_KEY = "chose_notification_pref_key";
    private static int switchTap;
    private SelectorAdapter mAppAdapter;
    ArrayList<AppInfo> mApps;
    private LinearLayout mButtonLayout;
    Drawable mDefaultDrawable;
    private ListView mListView;
    LauncherModel mModel;
    /**
     * The previously saved "package;class;title;" value taken from the launching intent, or null
     * when none was passed.
     */
    private String mOldPkgs;
    private Toast toast;
    /**
     * Written by SelectorAdapter.getView for each rendered row whose radio button is checked, so
     * it holds the title of the last such row. saveToPref appends it as the third field.
     */
    String isCheckTitle = null;
    /**
     * Selection keys in the getSelectPkgs form. After ItemClick there is at most one entry, and an
     * empty list means the default entry is chosen.
     */
    ArrayList<String> mSelectPkgs = new ArrayList<>();

    /**
     * Builds the "package;class;" key for an app; component com.a/com.a.Main gives
     * "com.a;com.a.Main;". The title is left out, so the key matches whatever the label is.
     */
    static String getSelectPkgs(AppInfo info) {
        return info.componentName.getPackageName() + ";" + info.componentName.getClassName() + ";";
    }

    /**
     * Recognises the default row by its title alone, comparing it with the set_default string in
     * the current locale.
     */
    final boolean isDefault(CharSequence title) {
        return title.equals(getString(R.string.set_default));
    }

    static {
        SWITCH_CHOSE_NOTIFICATION_APP = null;
        switchTap = -1;
        STRING_DATA_LENGTH = 3;
    }

    /**
     * Records the preference key statically before launching, and switchStr becomes the old value
     * the screen starts from. If the first launch throws, it retries once with an extra flag
     * added; a second failure propagates.
     */
    public static void startActivity(Context context, String switchStr, String switchNotificationTap) {
        Intent intent = new Intent(context, ChoseNotificationAppActivity.class);
        SWITCH_CHOSE_NOTIFICATION_APP = switchNotificationTap;
        switchTap = -1;
        intent.putExtra(SWITCH_CHOSE_NOTIFICATION_APP, switchStr);
        intent.putExtra(EXTRA_PREF_KEY, switchNotificationTap);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Replaces the selection with the tapped row's app, read from the tag set in getView. Tapping
     * the default row leaves the list empty, which isChecked reads as the default being chosen,
     * and the adapter refresh redraws every radio button.
     */
    public void ItemClick(View v) {
        this.mSelectPkgs.clear();
        AppInfo info = (AppInfo) v.getTag();
        if (!isDefault(info.title)) {
            this.mSelectPkgs.add(getSelectPkgs(info));
        }
        if (this.mAppAdapter != null) {
            this.mAppAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The default row is checked exactly when nothing is selected. Any other row is checked when
     * its key is present in mSelectPkgs, whether it came from the old value or a tap.
     */
    final boolean isChecked(AppInfo info) {
        if (isDefault(info.title)) {
            return this.mSelectPkgs == null || this.mSelectPkgs.isEmpty() || this.mSelectPkgs.size() == 0;
        } else {
            return this.mSelectPkgs.contains(getSelectPkgs(info));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SettingData.getNightModeEnable(this)) {
            setTheme(R.style.SettingNightTheme);
        }
        setContentView(R.layout.chose_notification_app);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        LauncherAppState app = LauncherAppState.getInstance();
        this.mModel = app.getModel();
        this.mDefaultDrawable = app.getIconCache().getFullResDefaultActivityIcon();
        Intent intent = getIntent();
        String prefKey = intent.getStringExtra(EXTRA_PREF_KEY);
        if (prefKey != null) {
            SWITCH_CHOSE_NOTIFICATION_APP = prefKey;
        }
        this.mOldPkgs = intent.getStringExtra(SWITCH_CHOSE_NOTIFICATION_APP);
        this.mListView = (ListView) findViewById(R.id.appList);
        this.mButtonLayout = (LinearLayout) findViewById(R.id.button_layout);
        this.mSelectPkgs.clear();
        // Saved value is "package;class;title;"
        if (!(this.mOldPkgs == null || this.mOldPkgs.isEmpty())) {
            // Only the first two fields form the key. For "com.a;com.a.Main;Mail;" the split gives
            // three parts, the loop runs once, and mSelectPkgs becomes ["com.a;com.a.Main;"].
            String[] strSelect = this.mOldPkgs.split(";");
            int size = strSelect.length;
            for (int i = 0; i < size; i += STRING_DATA_LENGTH) {
                StringBuilder str = new StringBuilder();
                str.append(strSelect[0]).append(";");
                str.append(strSelect[1]).append(";");
                this.mSelectPkgs.add(str.toString());
            }
        }
        this.mButtonLayout.setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.done)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Done saves before closing, while Cancel below closes without writing anything.
                saveToPref();
                finish();
            }
        });
        ((Button) findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
        // Works on a shallow copy, so the filtering and sorting below leave the model's shared
        // list unchanged.
        this.mApps = (ArrayList) this.mModel.mBgAllAppsList.data.clone();
        Launcher.hideAndPfolderAppIfNeeds(this, this.mApps);
        // Sort order is the default row first, then a selected app, then titles by locale
        // collation, then component name so apps with equal titles keep a fixed order.
        Collections.sort(this.mApps, new Comparator<AppInfo>() {
            @Override
            public final int compare(AppInfo a, AppInfo b) {
                int i = 0;
                if (a == null || b == null) {
                    return i;
                }
                if (isDefault(a.title)) {
                    return -1;
                }
                if (isDefault(b.title)) {
                    return 1;
                }
                boolean checka = true;
                boolean checkb = true;
                Comparator cmp = Collator.getInstance();
                if (mSelectPkgs == null || mSelectPkgs.isEmpty()) {
                    checka = false;
                    checkb = false;
                } else {
                    if (mSelectPkgs.indexOf(getSelectPkgs(a)) >= 0) {
                        checka = true;
                    } else {
                        checka = false;
                    }
                    if (mSelectPkgs.indexOf(getSelectPkgs(b)) >= 0) {
                        checkb = true;
                    } else {
                        checkb = false;
                    }
                }
                if (checka && !checkb) {
                    return -1;
                }
                if (checkb && !checka) {
                    return 1;
                }
                // A title starting with an ASCII letter is compared as is; otherwise it is
                // replaced by the result of WordLocaleUtils.getFirstLetter and collated by that.
                // An empty title compares as the empty string.
                String alabelset = a.title.toString().trim();
                if (alabelset.length() == 0) {
                    alabelset = "";
                } else if (!alabelset.substring(0, 1).matches("[a-zA-Z]+")) {
                    alabelset = WordLocaleUtils.getIntance().getFirstLetter(alabelset);
                }
                String blabelset = b.title.toString().trim();
                if (blabelset.length() == 0) {
                    blabelset = "";
                } else if (!blabelset.substring(0, 1).matches("[a-zA-Z]+")) {
                    blabelset = WordLocaleUtils.getIntance().getFirstLetter(blabelset);
                }
                int compareResult = cmp.compare(alabelset, blabelset);
                if (compareResult != 0) {
                    return compareResult;
                }
                return a.componentName.compareTo(b.componentName);
            }
        });
        this.mAppAdapter = new SelectorAdapter(this);
        this.mListView.setAdapter(this.mAppAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getActionBar() != null) {
            UIUtil.setWindowStatusBarColor(getWindow(), getResources().getColor(R.color.setting_primary_color), getActionBar().getHeight());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mOldPkgs = null;
        // Once the list is dropped the adapter reports zero rows, because getCount and getItem
        // check for null.
        this.mApps.clear();
        this.mApps = null;
        this.mDefaultDrawable = null;
        this.isCheckTitle = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActionLogger.pause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogger.resume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @SuppressLint("ShowToast")
    protected final void saveToPref() {
        // Saves only when a non-default title was recorded and a selection exists. It joins the
        // first key with isCheckTitle, so ["com.a;com.a.Main;"] with "Mail" stores
        // "com.a;com.a.Main;Mail;". Exceptions are printed and swallowed, so Done still closes the
        // screen.
        String key = SWITCH_CHOSE_NOTIFICATION_APP;
        String strConnect = null;
        try {
            if (!(this.isCheckTitle == null || this.isCheckTitle.isEmpty() || isDefault(this.isCheckTitle))) {
                if (!(this.mSelectPkgs == null || this.mSelectPkgs.isEmpty() || this.mSelectPkgs.size() == 0)) {
                    String[] strSelect = this.mSelectPkgs.get(0).split(";");
                    strConnect = strSelect[0] + ";" + strSelect[1] + ";" + this.isCheckTitle + ";";
                }
            }
            if (strConnect == null || strConnect.equals("") || strConnect.isEmpty()) {
                this.toast = Toast.makeText(this, R.string.pre_more_notification_unsave, Toast.LENGTH_SHORT);
                this.toast.show();
            } else {
                SettingData.setNotificationAppsPkg(this, strConnect, key);
                this.toast = Toast.makeText(this, R.string.pre_more_notification_save, Toast.LENGTH_SHORT);
                this.toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads its rows straight from the activity's mApps, so the order set in onCreate is the
     * display order and a null list shows no rows.
     */
    static final class SelectorAdapter extends BaseAdapter {
        final ChoseNotificationAppActivity activity;

        SelectorAdapter(ChoseNotificationAppActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final int getCount() {
            return this.activity.mApps != null ? this.activity.mApps.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            return this.activity.mApps != null ? this.activity.mApps.get(position) : null;
        }

        @Override
        public final long getItemId(int position) {
            return (long) position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater;
            if (convertView == null) {
                inflater = this.activity.getLayoutInflater();
                convertView = inflater.inflate(R.layout.notification_app_list_item, parent, false);
            }
            if (this.activity.mApps != null) {
                AppInfo info = this.activity.mApps.get(position);
                ImageView icon = (ImageView) convertView.findViewById(R.id.iconNotification);
                RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.markNotification);
                TextView label = (TextView) convertView.findViewById(R.id.appNameNotification);
                label.setText(info.title);
                // A missing or recycled bitmap falls back to no icon for the default row and to
                // the default activity icon for every other app.
                if (info.iconBitmap == null || info.iconBitmap.isRecycled()) {
                    if (this.activity.isDefault(info.title)) {
                        icon.setImageDrawable(null);
                    } else {
                        icon.setImageDrawable(this.activity.mDefaultDrawable);
                    }
                } else {
                    icon.setImageBitmap(info.iconBitmap);
                }
                // Rendering has a side effect: a checked row records its title for saveToPref.
                radioButton.setChecked(this.activity.isChecked(info));
                if (radioButton.isChecked()) {
                    this.activity.isCheckTitle = (String) info.title;
                }
                // The tag lets ItemClick recover the AppInfo from the tapped row.
                convertView.setTag(info);
            }
            return convertView;
        }
    }
}
