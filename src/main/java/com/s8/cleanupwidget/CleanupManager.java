package com.s8.cleanupwidget;

import android.content.Context;

import com.galaxys9.launcher.R;
import com.s8.notificationtoolbar.CleanToastView;

/** The cleanup that the launcher runs (Launcher$45): frees memory and says how much in a toast. */
public final class CleanupManager {
    public static void cleanup(Context context) {
        long before = MemoryCleaner.getMemorySize(context);
        MemoryCleaner.clean(context);
        long released = (MemoryCleaner.getMemorySize(context) - before) >> 20;
        CleanToastView toast = new CleanToastView(context);
        toast.setMessage(released > 0
                ? context.getString(R.string.cleaner_widget_toast_have_release, (int) released)
                : context.getString(R.string.cleaner_widget_toast_have_nothing_to_release));
        toast.attach();
    }
}
