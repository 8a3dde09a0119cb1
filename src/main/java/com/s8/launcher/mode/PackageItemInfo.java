package com.s8.launcher.mode;

import android.graphics.Bitmap;

import com.s8.launcher.ItemInfo;

/** A package shown as one entry, as the widget list heads each app's widgets. */
public class PackageItemInfo extends ItemInfo {
    public Bitmap iconBitmap;
    public boolean usingLowResIcon;
    public CharSequence title;
    public CharSequence contentDescription;
}
