package com.s8.launcher.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Backups of the launcher: its database and its settings, in a folder of their own under the backup path. */
public final class BackupUtil {
    private BackupUtil() {
    }

    /** Copies the launcher's database (launcher.db) and settings file into FileUtil.getBaseBackupPath()/name. */
    public static void backupData(Context context, String name) throws IOException {
        File folder = new File(FileUtil.getBaseBackupPath(), name);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot make " + folder);
        }
        File database = context.getDatabasePath("launcher.db");
        File settings = new File(context.getApplicationInfo().dataDir,
                "shared_prefs/" + context.getPackageName() + "_preferences.xml");
        for (File file : new File[] {database, settings}) {
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = new FileOutputStream(new File(folder, file.getName()))) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, read);
                }
            }
        }
    }

    /** Deletes the folder and all in it. */
    public static void deleteDirectory(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
