package com.s8.launcher.util;

import android.text.TextUtils;

/** Saved gesture settings: records of fields, each field followed by "::". */
public final class GestureActionUtil {

    /** The fields of a saved string, empty fields kept; null when nothing is saved. */
    public static String[] initStringDataFirst(String saved) {
        if (TextUtils.isEmpty(saved)) {
            return null;
        }
        if (saved.endsWith("::")) {
            saved = saved.substring(0, saved.length() - 2);
        }
        return saved.split("::", -1);
    }
}
