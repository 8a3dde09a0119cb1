package com.s8.launcher;

import android.content.Context;

/** The glow around a pressed icon: its largest blur radius. */
public class HolographicOutlineHelper {
    private static HolographicOutlineHelper sInstance;
    final int mMaxOuterBlurRadius;

    private HolographicOutlineHelper(Context context) {
        mMaxOuterBlurRadius = (int) (context.getResources().getDisplayMetrics().density * 12.0f);
    }

    public static HolographicOutlineHelper obtain(Context context) {
        if (sInstance == null) {
            sInstance = new HolographicOutlineHelper(context);
        }
        return sInstance;
    }
}
