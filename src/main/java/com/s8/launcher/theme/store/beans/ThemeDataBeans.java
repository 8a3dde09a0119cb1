package com.s8.launcher.theme.store.beans;

import android.content.Context;

import org.json.JSONArray;

import java.util.ArrayList;

/** A theme of the store: its name and the URL of its preview. */
public class ThemeDataBeans {
    public String mThemeName;
    public String mThemePreviewUrl;

    /** The themes that ship with the app. */
    public static ArrayList<ThemeDataBeans> load(Context context) {
        ArrayList<ThemeDataBeans> themes = new ArrayList<>();
        JSONArray items = StoreData.read(context, "themes");
        for (int i = 0; items != null && i < items.length(); i++) {
            ThemeDataBeans theme = new ThemeDataBeans();
            theme.mThemeName = items.optJSONObject(i).optString("name");
            theme.mThemePreviewUrl = StoreData.previewUrl(items.optJSONObject(i));
            themes.add(theme);
        }
        return themes;
    }
}
