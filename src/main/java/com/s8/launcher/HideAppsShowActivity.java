package com.s8.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galaxys9.launcher.R;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.AppUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The apps hidden from the drawer (SettingData's hide_apps_pkg, packages each followed by ';'). A
 * tap opens one; "Edit" picks the hidden set again. The screen returns RESULT_OK when the set changed.
 */
public class HideAppsShowActivity extends Activity {
    private static final int REQUEST_CHOOSE = 1;
    /** True while this screen is up; the drawer keeps its content hidden meanwhile. */
    public static boolean isHideAppsShow;
    private final ArrayList<ComponentName> mHidden = new ArrayList<>();
    private ListView mList;

    public static void startActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, HideAppsShowActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHideAppsShow = true;
        setContentView(R.layout.drawermenu_hide_apps);
        mList = (ListView) findViewById(R.id.hide_apps_list);
        mList.setEmptyView(findViewById(R.id.hide_apps_empty));
        mList.setOnItemClickListener((parent, view, position, id) -> {
            try {
                startActivity(new Intent(Intent.ACTION_MAIN).setComponent(mHidden.get(position))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
            }
        });
        findViewById(R.id.hide_apps_edit).setOnClickListener(v -> ChoseAppsActivity.startActivityForComponentNameResult(
                this, mHidden, getPackageName() + ";", getString(R.string.drawermenu_hide_apps_choose), REQUEST_CHOOSE));
        showHidden();
    }

    private void showHidden() {
        String hidden = SettingData.getHideAppsPkg(this);
        mHidden.clear();
        ArrayList<CharSequence> labels = new ArrayList<>();
        for (ResolveInfo info : ChoseAppsActivity.getLaunchableApps(this)) {
            ComponentName component = ChoseAppsActivity.componentOf(info);
            if (hidden.contains(component.getPackageName() + ";") || hidden.contains(component.flattenToString() + ";")) {
                mHidden.add(component);
                labels.add(info.loadLabel(getPackageManager()));
            }
        }
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE && resultCode == RESULT_OK && data != null) {
            LinkedHashSet<String> chosen = new LinkedHashSet<>();
            for (ComponentName component : AppUtil.getComponentNameList(data.getStringExtra(ChoseAppsActivity.EXTRA_APPS))) {
                chosen.add(component.getPackageName() + ";");
            }
            String pkgs = TextUtils.join("", chosen);
            SettingData.setHideAppsPkg(this, pkgs);
            LauncherModel.removeFoldersByHideOrPfolderSave(this, pkgs, true);
            LauncherModel.removeShortcutByHideSystemWide(this, pkgs);
            setResult(RESULT_OK);
            showHidden();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isHideAppsShow = false;
    }
}
