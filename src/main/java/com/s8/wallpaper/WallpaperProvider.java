package com.s8.wallpaper;

import com.galaxys9.launcher.R;

import java.util.ArrayList;

/** The ways to set the wallpaper, in the order the edit mode shows them. */
public final class WallpaperProvider {
    private WallpaperProvider() {
    }

    public static ArrayList<WallpaperInfo> getWallpapers() {
        ArrayList<WallpaperInfo> wallpapers = new ArrayList<WallpaperInfo>();
        wallpapers.add(new WallpaperInfo(48, R.drawable.wallpaper_preview_gallery, R.string.wallpaper_gallery));
        wallpapers.add(new WallpaperInfo(49, R.drawable.wallpaper_preview_system, R.string.wallpaper_system));
        wallpapers.add(new WallpaperInfo(50, R.drawable.wallpaper_preview_color, R.string.wallpaper_color));
        wallpapers.add(new WallpaperInfo(54, R.drawable.wallpaper_preview_transparent, R.string.wallpaper_transparent));
        return wallpapers;
    }
}
