package com.s8.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.galaxys9.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks apps from the installed launchable apps. Started for a result, it returns the chosen
 * components in "intent_key_apps" as flattened names each followed by ';'. Started for the
 * drawer's new folder, it sends them with the folder name as ACTION_DRAWER_ADD_FOLDER_EVENT.
 */
public class ChoseAppsActivity extends Activity {
    public static final String ACTION_DRAWER_ADD_FOLDER_EVENT = "com.s8.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT";
    public static final String EXTRA_APPS = "intent_key_apps", EXTRA_TITLE = "intent_key_title";
    private static final String EXTRA_EXCLUDED = "intent_key_excluded", EXTRA_FOLDER = "intent_key_folder";
    private final ArrayList<ComponentName> mApps = new ArrayList<>();
    private ListView mList;
    private EditText mFolderName;

    /** excluded: packages (or flattened components) each followed by ';', left out of the list. */
    public static void startActivityForComponentNameResult(Activity activity, ArrayList<ComponentName> selected,
            String excluded, String title, int requestCode) {
        activity.startActivityForResult(intent(activity, selected, title).putExtra(EXTRA_EXCLUDED, excluded), requestCode);
    }

    /** The drawer's new folder, made by the launcher from the broadcast this screen sends. */
    public static void startActivityForComponentNameResult(Activity activity, ArrayList<ComponentName> selected, String title) {
        activity.startActivity(intent(activity, selected, title).putExtra(EXTRA_FOLDER, true));
    }

    private static Intent intent(Context context, ArrayList<ComponentName> selected, String title) {
        return new Intent(context, ChoseAppsActivity.class).putParcelableArrayListExtra(EXTRA_APPS, selected)
                .putExtra(EXTRA_TITLE, title);
    }

    /** The launchable activities of the installed apps, by label. */
    public static List<ResolveInfo> getLaunchableApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        return apps;
    }

    public static ComponentName componentOf(ResolveInfo info) {
        return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawermenu_chose_apps);
        Intent intent = getIntent();
        if (intent.getStringExtra(EXTRA_TITLE) != null) {
            setTitle(intent.getStringExtra(EXTRA_TITLE));
        }
        String excluded = intent.getStringExtra(EXTRA_EXCLUDED);
        ArrayList<ComponentName> selected = intent.getParcelableArrayListExtra(EXTRA_APPS);
        ArrayList<CharSequence> labels = new ArrayList<>();
        for (ResolveInfo info : getLaunchableApps(this)) {
            ComponentName component = componentOf(info);
            if (excluded == null || !(excluded.contains(component.getPackageName() + ";")
                    || excluded.contains(component.flattenToString() + ";"))) {
                mApps.add(component);
                labels.add(info.loadLabel(getPackageManager()));
            }
        }
        mList = (ListView) findViewById(R.id.chose_apps_list);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < mApps.size(); i++) {
            mList.setItemChecked(i, selected != null && selected.contains(mApps.get(i)));
        }
        mFolderName = (EditText) findViewById(R.id.chose_apps_folder_name);
        mFolderName.setVisibility(intent.getBooleanExtra(EXTRA_FOLDER, false) ? EditText.VISIBLE : EditText.GONE);
        findViewById(R.id.chose_apps_ok).setOnClickListener(v -> done());
    }

    private void done() {
        ArrayList<ComponentName> chosen = new ArrayList<>();
        StringBuilder flat = new StringBuilder();
        for (int i = 0; i < mApps.size(); i++) {
            if (mList.isItemChecked(i)) {
                chosen.add(mApps.get(i));
                flat.append(mApps.get(i).flattenToString()).append(';');
            }
        }
        if (getIntent().getBooleanExtra(EXTRA_FOLDER, false)) {
            sendBroadcast(new Intent(ACTION_DRAWER_ADD_FOLDER_EVENT).setPackage(getPackageName())
                    .putParcelableArrayListExtra(EXTRA_APPS, chosen)
                    .putExtra(EXTRA_TITLE, mFolderName.getText().toString()));
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_APPS, flat.toString()));
        finish();
    }
}
