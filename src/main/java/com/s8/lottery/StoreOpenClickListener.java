/*
 * Opens the store tab for the item the lottery picked and logs the click. A chosen theme takes
 * precedence over a wallpaper. Nothing happens if the matching list is empty or its index is -1.
 */
package com.s8.lottery;

import android.content.Intent;
import android.view.View;

import com.launcher.theme.store.KKStoreTabHostActivity;
import com.s8.http.EventLogger;

final class StoreOpenClickListener
    implements android.view.View.OnClickListener
{
    final LotteryActivity activity;

    StoreOpenClickListener(LotteryActivity lotteryActivity)
    {
        activity = lotteryActivity;
    }

    @Override
    public final void onClick(View view)
    {
        if(activity.themeSelected)
        {
            // An index of -1 means nothing was picked. The picked entry's name is passed to the
            // store activity as an extra.
            if(!activity.themeList.isEmpty() && activity.themeIndex != -1)
            {
                Intent intent = KKStoreTabHostActivity.buildIntent(activity, "THEME");
                intent.putExtra("theme_name", activity.themeList.get(activity.themeIndex).mThemeName);
                activity.startActivity(intent);
                // The event is logged only after the store activity has been started, with "theme"
                // or "wallpaper" as its parameter.
                EventLogger.logEvent(activity.getApplicationContext(), "jackpot_click_go_show_open_para", "theme");
            }
        } else
        if(activity.wallpaperSelected && !activity.wallpaperList.isEmpty() && activity.wallpaperIndex != -1)
        {
            Intent intent = KKStoreTabHostActivity.buildIntent(activity, "WALLPAPER");
            intent.putExtra("wallpaper_name", activity.wallpaperList.get(activity.wallpaperIndex).WallpaperName);
            activity.startActivity(intent);
            EventLogger.logEvent(activity.getApplicationContext(), "jackpot_click_go_show_open_para", "wallpaper");
        }
    }
}
