/*
 * Carries a string array alongside ProcFile's path and content through a Parcel, writing the array
 * last and reading it back in the same order; its only constructors take a Parcel.
 */
package com.calvetec.util;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("serial")
public final class Statm extends ProcFile implements Parcelable {

    public final String[] values;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeStringArray(values);
    }

    public static final Parcelable.Creator<Statm> CREATOR = new StatmCreator();

    private Statm(Parcel in) {
        super(in);
        values = in.createStringArray();
    }

    Statm(Parcel in, byte unused) {
        this(in);
    }
}
