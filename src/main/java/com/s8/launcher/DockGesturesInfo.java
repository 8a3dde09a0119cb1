package com.s8.launcher;

import android.content.ComponentName;
import android.content.Context;

import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.GestureActionUtil;

/**
 * The swipe-up and swipe-down actions of one dock item, which the app chooser sets in its dock mode. They are kept in
 * SettingData.getDockAppUpAndDown as records of five fields, each followed by "::": the item's id, the slide ("up" or
 * "down"), the action tag, the app ("package;class;title;") or shortcut intent URI, and the name shown for it.
 */
public class DockGesturesInfo {
    private final Context mContext;
    private final long mItemId;
    private final ComponentName mComponentName;
    public int upSpinnerSwitch;
    public int downSpinnerSwitch;
    public String upLauncherApp;
    public String downLauncherApp;
    public String upShortcutIntent;
    public String downShortcutIntent;

    public DockGesturesInfo(Context context, long itemId, ComponentName componentName) {
        mContext = context;
        mItemId = itemId;
        mComponentName = componentName;
    }

    /** The dock item's app, whose cover widget action 14 opens. */
    public ComponentName getComponentName() {
        return mComponentName;
    }

    public void setDockSwipeUpSpinner(int action) {
        save("up", action, upLauncherApp, upShortcutIntent, "null_string");
    }

    public void setDockSwipeUpSpinnerName(CharSequence name) {
        save("up", upSpinnerSwitch, upLauncherApp, upShortcutIntent, String.valueOf(name));
    }

    public void setDockSwipeDownSpinner(int action) {
        save("down", action, downLauncherApp, downShortcutIntent, "null_string");
    }

    public void setDockSwipeDownSpinnerName(CharSequence name) {
        save("down", downSpinnerSwitch, downLauncherApp, downShortcutIntent, String.valueOf(name));
    }

    /** Puts the record of this item and slide in place of the one saved before. */
    private void save(String slide, int action, String app, String shortcutIntent, String name) {
        StringBuilder records = new StringBuilder();
        String[] saved = GestureActionUtil.initStringDataFirst(SettingData.getDockAppUpAndDown(mContext));
        for (int i = 0; saved != null && i + 4 < saved.length; i += 5) {
            if (!saved[i].equals(String.valueOf(mItemId)) || !saved[i + 1].equals(slide)) {
                for (int field = i; field < i + 5; field++) {
                    records.append(saved[field]).append("::");
                }
            }
        }
        records.append(mItemId).append("::").append(slide).append("::").append(action).append("::")
                .append(action == 7 ? shortcutIntent : app).append("::").append(name).append("::");
        SettingData.setDockAppUpAndDown(mContext, records.toString());
    }
}
