package com.s8.launcher;

/** A step of a page's preview loading: run on the task's thread, or when the task ends. */
public interface AsyncTaskCallback {
    void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data);
}
