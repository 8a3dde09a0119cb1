/*
 * Parcelable creator that rebuilds Status objects from a parcel and makes typed Status arrays.
 */
package com.calvetec.util;

import android.os.Parcel;
import android.os.Parcelable;

final class StatusCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Status(parcel, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Status[size];
	}
}
