package com.s8.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;

import com.s8.launcher.setting.data.SettingData;

import java.util.ArrayList;

/** A folder (itemType 2, or -4 for the private folder) and the apps in it. */
public class FolderInfo extends ItemInfo {
    public CharSequence title;
    public final ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();
    public boolean opened;
    /** The folder shows a custom icon (iconType 2), bitmapIcon. */
    public boolean customIcon;
    public Bitmap bitmapIcon;
    /** A plain folder; false for a folder with a cover of its own. */
    public boolean isMakefolder = true;
    public boolean isMostusefolder;
    public boolean isGameboostfolder;
    public boolean isToolboxfolder;
    private final ArrayList<FolderListener> listeners = new ArrayList<FolderListener>();

    public FolderInfo() {
        itemType = 2;
    }

    public void add(ShortcutInfo item) {
        contents.add(item);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onAdd(item);
        }
        itemsChanged();
    }

    public void remove(ShortcutInfo item) {
        contents.remove(item);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onRemove(item, true);
        }
        itemsChanged();
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onTitleChanged(title);
        }
    }

    void itemsChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onItemsChanged();
        }
    }

    void addListener(FolderListener listener) {
        listeners.add(listener);
    }

    void removeListener(FolderListener listener) {
        listeners.remove(listener);
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("title", title == null ? null : title.toString());
        if (customIcon && bitmapIcon != null) {
            values.put("iconType", 2);
            writeBitmap(values, bitmapIcon);
        }
    }

    @Override
    void unbind() {
        super.unbind();
        listeners.clear();
    }

    /** Folder ids are kept in a setting as ":<id>;" tokens, one setting for each kind of folder. */
    private static boolean hasKey(String key, long id) {
        return key != null && key.contains(":" + id + ";");
    }

    public static boolean getIsMostUseFolderId(Context context, long id) {
        return hasKey(SettingData.getFolderMostUseKey(context), id);
    }

    public static boolean getIsGameBoostFolderId(Context context, long id) {
        return hasKey(SettingData.getFolderGameBoostKey(context), id);
    }

    public static boolean getIsToolboxFolderId(Context context, long id) {
        return hasKey(SettingData.getFolderToolboxKey(context), id);
    }

    public static void removeMakeCoverKey(Context context, long id) {
        String key = SettingData.getFolderMakeCoverKey(context);
        if (hasKey(key, id)) {
            SettingData.setFolderMakeCoverKey(context, key.replace(":" + id + ";", ""));
        }
    }

    public interface FolderListener {
        void onAdd(ShortcutInfo item);

        void onRemove(ShortcutInfo item, boolean animate);

        void onTitleChanged(CharSequence title);

        void onItemsChanged();
    }

    @Override
    public String toString() {
        return super.toString() + " " + title + " " + contents.size() + " items";
    }
}
