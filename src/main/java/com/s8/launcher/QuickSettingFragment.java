package com.s8.launcher;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galaxys9.launcher.R;
import com.s8.launcher.setting.data.SettingData;

import java.util.Arrays;

/**
 * A page of the quick setting wizard, by its number (argument quick_setting_current_page_key): 1 the theme, 2 the
 * app drawer's style, 3 the icon size, 4 whether to make this the default launcher. A pick is kept in the selected
 * field and written to the settings at once (the wizard's apply writes defaults only for pages left unchanged).
 */
public final class QuickSettingFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String[] THEMES = {"com.s8.launcher.s8", "com.s8.launcher.square", "com.s8.launcher.ios"};
    private static final String[] DRAWER_STYLES = {"Horizontal", "Vertical", "List"};
    static final float[] ICON_SIZES = {0.8f, 1f, 1.2f};
    private static final int[] TITLES = {R.string.quick_setting_theme, R.string.quick_setting_drawer,
            R.string.quick_setting_icon_size, R.string.pref_set_default_launcher_title};
    private static final int[] CHOICES = {R.array.quick_setting_themes, R.array.quick_setting_drawer_styles,
            R.array.quick_setting_icon_sizes, R.array.quick_setting_default};

    String selectedTheme, selectedDrawerStyle;
    float selectedIconSize;
    boolean isDefault;
    private boolean changed;
    private int page;

    /** Whether the user picked something on this page. */
    boolean isChange() {
        return changed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt("quick_setting_current_page_key");
        selectedTheme = SettingData.getThemePackageName(getContext());
        selectedDrawerStyle = SettingData.getDrawerOrientation(getContext());
        selectedIconSize = SettingData.getDesktopIconScale(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quick_setting_fragment, container, false);
        ((TextView) view.findViewById(R.id.quick_setting_title)).setText(TITLES[page - 1]);
        ListView list = (ListView) view.findViewById(R.id.quick_setting_list);
        list.setAdapter(ArrayAdapter.createFromResource(getContext(), CHOICES[page - 1],
                android.R.layout.simple_list_item_single_choice));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        int checked = page == 1 ? Arrays.asList(THEMES).indexOf(selectedTheme)
                : page == 2 ? Arrays.asList(DRAWER_STYLES).indexOf(selectedDrawerStyle)
                : page == 3 ? Arrays.binarySearch(ICON_SIZES, selectedIconSize) : (isDefault ? 0 : 1);
        if (checked >= 0) {
            list.setItemChecked(checked, true);
        }
        list.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        changed = true;
        Context context = getContext();
        if (page == 1) {
            selectedTheme = THEMES[position];
            SettingData.setThemePackageName(context, selectedTheme);
        } else if (page == 2) {
            selectedDrawerStyle = DRAWER_STYLES[position];
            SettingData.setDrawerOrientation(context, selectedDrawerStyle);
        } else if (page == 3) {
            selectedIconSize = ICON_SIZES[position];
            SettingData.setDesktopIconScale(context, selectedIconSize);
            SettingData.setDrawerIconScale(context, selectedIconSize);
            SettingData.setDockIconSize(context, selectedIconSize);
        } else {
            isDefault = position == 0; // the wizard's apply then asks for the system's choice of home app
        }
    }
}
