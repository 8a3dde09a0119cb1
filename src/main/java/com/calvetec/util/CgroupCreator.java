/*
 * Unmarshals Cgroup objects through the byte-tagged package-private constructor and allocates
 * Cgroup arrays for Android's Parcelable machinery.
 */
package com.calvetec.util;

import android.os.Parcel;
import android.os.Parcelable;

final class CgroupCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new Cgroup(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Cgroup[size];
    }
}
