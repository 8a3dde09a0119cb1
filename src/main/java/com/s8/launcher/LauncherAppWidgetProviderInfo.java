package com.s8.launcher;

import android.appwidget.AppWidgetProviderInfo;

/** A widget that an installed app offers, as the launcher lists it. */
public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {
}
