package com.launcher.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galaxys9.launcher.R;
import com.s8.launcher.theme.store.beans.ThemeDataBeans;
import com.s8.launcher.theme.store.beans.WallpaperDataBeans;

import java.util.ArrayList;

/**
 * The store's screen as far as this app holds it: a theme tab and a wallpaper tab, each listing the items that ship
 * with the app (the lottery's prizes); the item named in the intent is marked.
 */
public class KKStoreTabHostActivity extends Activity {
    static final String EXTRA_TAB = "extra_tab";
    static final String TAB_THEME = "THEME";
    static final String TAB_WALLPAPER = "WALLPAPER";

    private final ArrayList<String> names = new ArrayList<>();
    private final ArrayList<String> previews = new ArrayList<>();
    private ThemeTab tabs;
    private ListView list;

    /** Opens the store on the tab "THEME" or "WALLPAPER". */
    public static Intent buildIntent(Context context, String tab) {
        return new Intent(context, KKStoreTabHostActivity.class).putExtra(EXTRA_TAB, tab);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_tab_host);
        tabs = (ThemeTab) findViewById(R.id.store_tabs);
        list = (ListView) findViewById(R.id.store_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ItemAdapter());
        tabs.addTab(0, getString(R.string.store_tab_themes), v -> showTab(TAB_THEME, null));
        tabs.addTab(1, getString(R.string.store_tab_wallpapers), v -> showTab(TAB_WALLPAPER, null));
        Intent intent = getIntent();
        String tab = intent.getStringExtra(EXTRA_TAB);
        showTab(TAB_WALLPAPER.equals(tab) ? TAB_WALLPAPER : TAB_THEME, TAB_WALLPAPER.equals(tab)
                ? intent.getStringExtra("wallpaper_name") : intent.getStringExtra("theme_name"));
    }

    /** Lists the items of the tab and marks the one of that name. */
    private void showTab(String tab, String selectedName) {
        names.clear();
        previews.clear();
        if (TAB_WALLPAPER.equals(tab)) {
            for (WallpaperDataBeans wallpaper : WallpaperDataBeans.load(this)) {
                names.add(wallpaper.WallpaperName);
                previews.add(wallpaper.WallpaperUrl);
            }
        } else {
            for (ThemeDataBeans theme : ThemeDataBeans.load(this)) {
                names.add(theme.mThemeName);
                previews.add(theme.mThemePreviewUrl);
            }
        }
        tabs.selectTab(TAB_WALLPAPER.equals(tab) ? 1 : 0);
        list.clearChoices();
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        int selected = names.indexOf(selectedName);
        if (selected >= 0) {
            list.setItemChecked(selected, true);
            list.setSelection(selected);
        }
    }

    /** The rows: an item's preview and name. */
    private final class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.store_item, parent, false);
            ((TextView) row.findViewById(R.id.store_item_name)).setText(names.get(position));
            com.a.a.ak.a(parent.getContext()).a(previews.get(position))
                    .a((ImageView) row.findViewById(R.id.store_item_preview));
            return row;
        }
    }
}
