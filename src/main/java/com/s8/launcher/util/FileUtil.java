package com.s8.launcher.util;

import android.os.Environment;

import java.io.File;

/** Folders of the launcher on external storage. */
public final class FileUtil {
    /** Where downloaded themes are unpacked, one folder per theme file name. */
    public static final String THEME_FILE_PATH = getBasePath() + "/theme/";

    public static String getBasePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/S9Launcher";
    }

    public static String getBaseBackupPath() {
        return getBasePath() + "/backup";
    }

    public static boolean isExistsFile(String path) {
        return new File(path).exists();
    }
}
