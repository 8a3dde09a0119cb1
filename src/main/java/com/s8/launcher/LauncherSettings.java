package com.s8.launcher;

import android.net.Uri;

/** The launcher's database, as LauncherProvider serves it. */
public final class LauncherSettings {
    static final String AUTHORITY = "com.galaxys9.launcher.settings";

    /** The items: columns _id, title, intent, container, screen, cellX, cellY, spanX, spanY, itemType, iconType,
     * icon, iconPackage, iconResource, appWidgetId. */
    public static final class Favorites {
        static final String TABLE_NAME = "favorites";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME + "?notify=true");
        public static final Uri CONTENT_URI_NO_NOTIFICATION =
                Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME + "?notify=false");
        public static final int CONTAINER_DESKTOP = -100;
        public static final int CONTAINER_HOTSEAT = -101;
        public static final int ITEM_TYPE_APPLICATION = 0;
        public static final int ITEM_TYPE_SHORTCUT = 1;
        public static final int ITEM_TYPE_FOLDER = 2;

        public static Uri getContentUri(long id) {
            return Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME + "/" + id + "?notify=true");
        }
    }

    /** The desktop pages in their order: columns _id, screenRank. */
    public static final class WorkspaceScreens {
        static final String TABLE_NAME = "workspaceScreens";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME + "?notify=true");
    }
}
