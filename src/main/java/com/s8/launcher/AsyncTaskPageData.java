package com.s8.launcher;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** The items of one page whose previews are loaded, the previews made for them in the same order, and the steps. */
public class AsyncTaskPageData {
    /** What a page task loads. */
    public enum Type {
        LoadWidgetPreviewData
    }

    int page;
    ArrayList<Object> items;
    ArrayList<Bitmap> generatedImages;
    int maxImageWidth;
    int maxImageHeight;
    AsyncTaskCallback doInBackgroundCallback;
    AsyncTaskCallback postExecuteCallback;
    WidgetPreviewLoader widgetPreviewLoader;

    AsyncTaskPageData(int page, ArrayList<Object> items, int cellWidth, int cellHeight, AsyncTaskCallback bgR,
                      AsyncTaskCallback postR, WidgetPreviewLoader widgetPreviewLoader) {
        this.page = page;
        this.items = items;
        this.generatedImages = new ArrayList<Bitmap>();
        this.maxImageWidth = cellWidth;
        this.maxImageHeight = cellHeight;
        this.doInBackgroundCallback = bgR;
        this.postExecuteCallback = postR;
        this.widgetPreviewLoader = widgetPreviewLoader;
    }

    /**
     * Lets go of the previews once they are shown or no longer wanted. The previews stay in the caller's cache, so
     * they are dropped from the page's list whether or not the task was cancelled.
     */
    void cleanup(boolean cancelled) {
        generatedImages.clear();
    }
}
