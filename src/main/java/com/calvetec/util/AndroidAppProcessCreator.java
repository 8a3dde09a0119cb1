/*
 * Rebuilds AndroidAppProcess objects from a Parcel and allocates typed AndroidAppProcess arrays
 * for Android's Parcelable unmarshalling.
 */
package com.calvetec.util;

import android.os.Parcel;
import android.os.Parcelable;

final class AndroidAppProcessCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new AndroidAppProcess(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AndroidAppProcess[size];
    }
}
