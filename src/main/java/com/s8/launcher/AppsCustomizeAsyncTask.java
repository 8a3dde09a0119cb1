package com.s8.launcher;

import android.os.AsyncTask;

/** Loads what a page shows off the main thread, at the thread priority its page earns, then hands it back. */
public class AppsCustomizeAsyncTask extends AsyncTask<AsyncTaskPageData, Void, AsyncTaskPageData> {
    /** The page whose data this task loads. */
    int page;
    /** The priority the loading thread takes (0, the default, until the owner sets it lower for far pages). */
    int threadPriority;
    AsyncTaskPageData.Type dataType;

    AppsCustomizeAsyncTask(int page, AsyncTaskPageData.Type type) {
        this.page = page;
        this.dataType = type;
    }

    @Override
    protected AsyncTaskPageData doInBackground(AsyncTaskPageData... params) {
        if (params.length != 1) {
            return null;
        }
        params[0].doInBackgroundCallback.run(this, params[0]);
        return params[0];
    }

    @Override
    protected void onPostExecute(AsyncTaskPageData result) {
        result.postExecuteCallback.run(this, result);
    }
}
