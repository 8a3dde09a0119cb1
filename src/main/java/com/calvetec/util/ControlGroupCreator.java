/*
 * Unmarshals ControlGroup objects through the protected Parcel constructor and allocates
 * ControlGroup arrays, as Cgroup's typed list reading requires.
 */
package com.calvetec.util;

import android.os.Parcel;
import android.os.Parcelable;

final class ControlGroupCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new ControlGroup(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ControlGroup[size];
    }
}
