package com.s8.launcher.compat;

import android.os.Process;
import android.os.UserHandle;

/** The user that an app belongs to; the launcher shows the apps of the current user. */
public final class UserHandleCompat {
    private static final UserHandleCompat MY_USER = new UserHandleCompat(Process.myUserHandle());
    private final UserHandle mUser;

    private UserHandleCompat(UserHandle user) {
        mUser = user;
    }

    public static UserHandleCompat myUserHandle() {
        return MY_USER;
    }

    public UserHandle getUser() {
        return mUser;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UserHandleCompat && mUser.equals(((UserHandleCompat) other).mUser);
    }

    @Override
    public int hashCode() {
        return mUser.hashCode();
    }
}
