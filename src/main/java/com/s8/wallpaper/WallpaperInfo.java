package com.s8.wallpaper;

/**
 * A way to set the wallpaper that the edit mode offers: 48 the launcher's wallpaper screen, 49 the system's
 * wallpaper pickers, 50 a plain colour, 54 the transparent live wallpaper.
 */
public class WallpaperInfo {
    public final int type;
    /** Its picture, a drawable of this app. */
    public final int previewRes;
    /** Its name, a string of this app. */
    public final int title;

    public WallpaperInfo(int type, int previewRes, int title) {
        this.type = type;
        this.previewRes = previewRes;
        this.title = title;
    }
}
