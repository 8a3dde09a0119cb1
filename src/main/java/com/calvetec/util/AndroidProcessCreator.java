/*
 * Lets Android unmarshal AndroidProcess objects from a Parcel through its protected Parcel
 * constructor and allocate AndroidProcess arrays.
 */
package com.calvetec.util;

import android.os.Parcel;
import android.os.Parcelable;

final class AndroidProcessCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new AndroidProcess(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AndroidProcess[size];
    }
}
