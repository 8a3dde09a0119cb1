package com.s8.launcher.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** How often each app was opened from the launcher, for the drawer's "most used" order (sort 4). */
public class DrawerSortByFavoriteManager {
    private static DrawerSortByFavoriteManager sInstance;
    private final Context mContext;
    private final SharedPreferences mCounts;

    private DrawerSortByFavoriteManager(Context context) {
        mContext = context.getApplicationContext();
        mCounts = context.getSharedPreferences("drawer_sort_favorite", Context.MODE_PRIVATE);
    }

    public static synchronized DrawerSortByFavoriteManager getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new DrawerSortByFavoriteManager(context);
        }
        return sInstance;
    }

    /** Counts one more opening of the app. */
    public void recordLaunch(ComponentName component) {
        String key = component.flattenToString();
        mCounts.edit().putInt(key, mCounts.getInt(key, 0) + 1).apply();
    }

    /** The opened apps as flattened components, the most opened first. */
    public List<String> getSortFavoriteList() {
        ArrayList<Map.Entry<String, ?>> entries = new ArrayList<Map.Entry<String, ?>>(mCounts.getAll().entrySet());
        Collections.sort(entries, (a, b) -> Integer.compare((Integer) b.getValue(), (Integer) a.getValue()));
        ArrayList<String> list = new ArrayList<String>();
        for (Map.Entry<String, ?> entry : entries) {
            list.add(entry.getKey());
        }
        return list;
    }

    /** Writes the counts out at once. */
    public void updataDBImmediately() {
        mCounts.edit().commit();
    }

    /** The screen went off: the counts are written, so the drawer's most-used order is current when it shows next. */
    public void checkIfNeedRefreshDrawerList() {
        updataDBImmediately();
    }
}
