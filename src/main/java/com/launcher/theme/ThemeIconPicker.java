package com.launcher.theme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galaxys9.launcher.R;

import java.util.ArrayList;

/**
 * A dialog of the installed icon themes (icon packs: apps that answer the ADW launcher's theme action, as the
 * launchers' icon packs do); the one chosen goes to the callback as a ThemeIcon.
 */
public class ThemeIconPicker {
    /** The action that icon packs declare an activity for. */
    static final String ACTION_ICON_PACK = "org.adw.launcher.THEMES";
    private final ArrayList<ThemeIcon> mThemes = new ArrayList<ThemeIcon>();

    /** Forgets the icon themes of an earlier show; show finds them anew. */
    public void init() {
        mThemes.clear();
    }

    /** Lists the installed icon themes in a dialog; with none installed the dialog says so. */
    public void show(Activity activity, final ThemeEventCallback callback) {
        PackageManager pm = activity.getPackageManager();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(ACTION_ICON_PACK), 0)) {
            mThemes.add(new ThemeIcon(String.valueOf(info.loadLabel(pm)), info.activityInfo.packageName,
                    info.loadIcon(pm)));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.edit_app_icon_pack);
        if (mThemes.isEmpty()) {
            builder.setMessage(R.string.edit_app_icon_pack_none);
        } else {
            int iconSize = activity.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
            builder.setAdapter(new ArrayAdapter<ThemeIcon>(activity, android.R.layout.simple_list_item_1, mThemes) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView row = (TextView) super.getView(position, convertView, parent);
                    ThemeIcon theme = getItem(position);
                    row.setText(theme.getAppName());
                    theme.getIcon().setBounds(0, 0, iconSize, iconSize);
                    row.setCompoundDrawables(theme.getIcon(), null, null, null);
                    return row;
                }
            }, (dialog, which) -> callback.event(mThemes.get(which)));
        }
        builder.setNegativeButton(android.R.string.cancel, null).show();
    }
}
