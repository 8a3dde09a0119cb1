package com.s8.sidebar;

import android.content.Context;

/**
 * The side bar that LauncherService runs on its ops 300/301. Nothing in the app sends those ops
 * or describes the bar, so this holds only the state that the service and RecentsReceiver ask
 * about: whether the bar and its drag handle show.
 */
public class SidebarManager {
    private final Context mContext;
    private boolean mShowing;
    private final Handle mHandle = new Handle();

    public SidebarManager(Context context) {
        mContext = context;
    }

    /** The drag handle at the screen's edge that pulls the bar out. */
    public static class Handle {
        boolean mShown = true;

        public void show() {
            mShown = true;
        }

        public void hide() {
            mShown = false;
        }
    }

    public Handle getHandle() {
        return mHandle;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public boolean isVisible() {
        return mShowing;
    }

    public void show() {
        mShowing = true;
    }

    public void hide() {
        mShowing = false;
    }

    /** Lays the bar out again after a turn of the screen; the bar has no views of its own to lay out. */
    public void refresh() {
    }

    /** Takes up a changed setting (null: all of them) from the service's SidebarConfig. */
    public void update(String key) {
        if (key == null || "drag_handle_enable".equals(key)) {
            if (SidebarConfig.from(mContext).handleEnabled) {
                mHandle.show();
            } else {
                mHandle.hide();
            }
        }
    }

    public void stop() {
        hide();
        mHandle.hide();
    }

    public void destroy() {
        stop();
    }
}
