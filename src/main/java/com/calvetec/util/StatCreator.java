/*
 * Parcelable creator that rebuilds a Stat from a parcel through its two-argument constructor and
 * makes typed Stat arrays.
 */
package com.calvetec.util;

import android.os.Parcel;
import android.os.Parcelable;

final class StatCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Stat(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Stat[size];
    }
}
