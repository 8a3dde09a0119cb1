package com.s8.launcher.theme.store.config;

import com.s8.launcher.util.FileUtil;

/** The app picks: the recommended apps whose icons are kept as files, one a package. */
public class AppPicksConfigService {
    /** The path of the icon file of an app pick. */
    public static String getAppPicksIconPatch(String packageName) {
        return FileUtil.getBasePath() + "/apppicks/" + packageName + ".png";
    }
}
