/*
 * Parcelable creator that rebuilds ColorPickerPreference.SavedState objects from a Parcel and
 * allocates arrays of them for unparceling.
 */
package com.kk.preferencelib.preferences.colorpicker;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new ColorPickerPreference.SavedState(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new ColorPickerPreference.SavedState[size];
    }
}
