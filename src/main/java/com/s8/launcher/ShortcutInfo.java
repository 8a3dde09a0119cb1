package com.s8.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

import com.s8.launcher.compat.UserHandleCompat;

/** An app or a shortcut on the desktop, in the dock or in a folder. */
public class ShortcutInfo extends ItemInfo {
    public CharSequence title;
    public Intent intent;
    /** The icon is the stored bitmap, not the app's own. */
    public boolean customIcon;
    public boolean usingFallbackIcon;
    public boolean usingLowResIcon;
    public Intent.ShortcutIconResource iconResource;
    public UserHandleCompat user = UserHandleCompat.myUserHandle();
    public CharSequence contentDescription;
    public int flags;
    /** Where the item was dropped, when it came by a drag. */
    public int[] dropPos;
    private Bitmap mIcon;

    public ShortcutInfo() {
        itemType = 1;
    }

    /** The shortcut of an app's launcher activity, with its title and icon from the cache. */
    public ShortcutInfo(ComponentName component, IconCache iconCache) {
        itemType = 0;
        intent = AppInfo.makeLaunchIntent(component);
        iconCache.getTitleAndIcon(this, component, null, user, false);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public void setIcon(Bitmap icon) {
        mIcon = icon;
    }

    /** The icon, taken from the cache when none is set yet. */
    public Bitmap getIcon(IconCache iconCache) {
        if (mIcon == null && iconCache != null) {
            mIcon = iconCache.getIcon(intent, user);
        }
        return mIcon;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("title", title == null ? null : title.toString());
        values.put("intent", intent == null ? null : intent.toUri(0));
        if (customIcon) {
            values.put("iconType", 1);
            writeBitmap(values, mIcon);
        } else {
            if (!usingFallbackIcon) {
                writeBitmap(values, mIcon);
            }
            values.put("iconType", 0);
            if (iconResource != null) {
                values.put("iconPackage", iconResource.packageName);
                values.put("iconResource", iconResource.resourceName);
            }
        }
    }

    @Override
    public String toString() {
        return super.toString() + " " + title + " " + intent;
    }
}
