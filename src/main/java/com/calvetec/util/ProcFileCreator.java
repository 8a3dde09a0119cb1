/*
 * Unmarshals plain ProcFile objects through the protected Parcel constructor and allocates
 * ProcFile arrays for Android's Parcelable machinery.
 */
package com.calvetec.util;

import android.os.Parcel;
import android.os.Parcelable;

final class ProcFileCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new ProcFile(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProcFile[size];
    }
}
