/*
 * Parcelable creator that rebuilds a Statm from a parcel through its two-argument constructor and
 * makes typed Statm arrays.
 */
package com.calvetec.util;

import android.os.Parcel;
import android.os.Parcelable;

final class StatmCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Statm(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Statm[size];
    }
}
