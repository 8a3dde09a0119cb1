package com.s8.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Parcel;

/** A widget that an installed app offers, as the launcher lists it. */
public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {
    private LauncherAppWidgetProviderInfo(Parcel in) {
        super(in);
    }

    /** The launcher's copy of an installed app's widget. */
    static LauncherAppWidgetProviderInfo fromProviderInfo(AppWidgetProviderInfo info) {
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        LauncherAppWidgetProviderInfo copy = new LauncherAppWidgetProviderInfo(parcel);
        parcel.recycle();
        return copy;
    }
}
