package com.calvetec.fragments;

import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Walks the app's cache folder and the shared storage for junk files, counting each into its
 * group's size as it finds it. running turns false to stop the walk.
 */
final class ScanTask {
    volatile boolean running = true;
    final AsyncTask<Void, Void, Void> asyncTask = new Walk();
    private final List<File> results = new ArrayList<>();
    private final AppState owner;
    private final File cacheDir;
    private final File storage;
    private final PackageManager packageManager;

    ScanTask(AppState owner, File cacheDir, File storage, PackageManager packageManager) {
        this.owner = owner;
        this.cacheDir = cacheDir;
        this.storage = storage;
        this.packageManager = packageManager;
    }

    synchronized List<File> getResults() {
        return new ArrayList<>(results);
    }

    /**
     * The group of a file, or -1 for a file that is no junk: anything in this app's cache folder;
     * below the storage folder, the data folders of apps no longer installed, anything in a folder
     * named cache, .apk files, .tmp files and files in temp or tmp folders, .log files.
     */
    int typeOf(File file) {
        String path = file.getPath();
        if (path.startsWith(cacheDir.getPath() + File.separator)) {
            return AppState.CACHE;
        }
        path = path.substring(storage.getPath().length());
        String lower = path.toLowerCase(Locale.US);
        if (lower.startsWith("/android/data/")) {
            try {
                packageManager.getPackageInfo(path.split("/")[3], 0);
            } catch (PackageManager.NameNotFoundException e) {
                return AppState.DATA;
            }
        }
        if (lower.contains("/cache/")) {
            return AppState.CACHE;
        }
        if (lower.endsWith(".apk")) {
            return AppState.APK;
        }
        if (lower.endsWith(".tmp") || lower.contains("/temp/") || lower.contains("/tmp/")) {
            return AppState.TEMP;
        }
        return lower.endsWith(".log") ? AppState.LOG : -1;
    }

    private void walk(File dir, int depth) {
        File[] files = dir.listFiles();
        if (files == null || depth > 8) {
            return;
        }
        for (File file : files) {
            if (!running || asyncTask.isCancelled()) {
                return;
            }
            if (file.isDirectory()) {
                walk(file, depth + 1);
            } else {
                int type = typeOf(file);
                if (type >= 0) {
                    synchronized (this) {
                        results.add(file);
                    }
                    AppState.count(type, file.length());
                }
            }
        }
    }

    private final class Walk extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            walk(cacheDir, 0);
            if (storage != null) {
                walk(storage, 0);
            }
            owner.scanState.stopped = running && !isCancelled();
            return null;
        }
    }
}
