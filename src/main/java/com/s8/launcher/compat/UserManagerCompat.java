package com.s8.launcher.compat;

import android.content.Context;

public final class UserManagerCompat {
    private static UserManagerCompat sInstance;

    public static synchronized UserManagerCompat getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserManagerCompat();
        }
        return sInstance;
    }

    /** The label as read out for the user; apps of the current user carry no badge. */
    public CharSequence getBadgedLabelForUser(CharSequence label, UserHandleCompat user) {
        return label;
    }
}
