package com.s8.launcher.importdb;

/**
 * Another launcher on the device whose desktop could be imported, by its name. The import itself is in no file; the
 * settings' import dialog lists these and logs the pick.
 */
public class ImportDesktopDb {
    private final String appName;

    public ImportDesktopDb(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
