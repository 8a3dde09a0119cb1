package com.s8.launcher.theme.store.beans;

import android.content.Context;

import org.json.JSONArray;

import java.util.ArrayList;

/** A wallpaper of the store: its name and the URL of its picture. */
public class WallpaperDataBeans {
    public String WallpaperName;
    public String WallpaperUrl;

    /** The wallpapers that ship with the app. */
    public static ArrayList<WallpaperDataBeans> load(Context context) {
        ArrayList<WallpaperDataBeans> wallpapers = new ArrayList<>();
        JSONArray items = StoreData.read(context, "wallpapers");
        for (int i = 0; items != null && i < items.length(); i++) {
            WallpaperDataBeans wallpaper = new WallpaperDataBeans();
            wallpaper.WallpaperName = items.optJSONObject(i).optString("name");
            wallpaper.WallpaperUrl = StoreData.previewUrl(items.optJSONObject(i));
            wallpapers.add(wallpaper);
        }
        return wallpapers;
    }
}
