package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which SDK 35's android-all lacks, so
 * WallpaperManager could not load under tests and the start command. This empty class lets it load.
 */
public final class WallpaperDescription {
}
