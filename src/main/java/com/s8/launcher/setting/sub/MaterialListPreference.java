package com.s8.launcher.setting.sub;

import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.s8.launcher.dialog.MaterialDialog;

/**
 * A list preference that offers its choices in the app's MaterialDialog. A caller may show the
 * dialog of a preference that is on no screen; the choice is then kept under the key in the
 * default preferences.
 */
public class MaterialListPreference extends ListPreference {
    public MaterialListPreference(Context context) {
        super(context);
    }

    @Override
    public void showDialog(Bundle state) {
        Context context = getContext();
        MaterialDialog dialog = new MaterialDialog(context);
        CharSequence title = getDialogTitle() != null ? getDialogTitle() : getTitle();
        if (title != null) {
            dialog.setTitle(title);
        }
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, getEntries()));
        int checked = findIndexOfValue(getValue());
        if (checked >= 0) {
            list.setItemChecked(checked, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            String value = getEntryValues()[position].toString();
            if (callChangeListener(value)) {
                setValue(value);
                if (getPreferenceManager() == null && hasKey()) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString(getKey(), value).apply();
                }
            }
        });
        dialog.setView(list);
        dialog.show();
    }
}
