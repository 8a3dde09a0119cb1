// Stand-in for the Batmobi ad SDK (com.batmobi): one ad of a native ad response.
package com.batmobi;

import android.os.Parcel;
import android.os.Parcelable;

public class Ad implements Parcelable {
    public static final String AD_CREATIVE_SIZE_320X200 = "320X200";
    private final String mName;
    private final String mPackageName;
    private final String mIconUrl;
    private final String mClickUrl;
    private final int mCampId;

    public Ad(String name, String packageName, String iconUrl, String clickUrl, int campId) {
        mName = name;
        mPackageName = packageName;
        mIconUrl = iconUrl;
        mClickUrl = clickUrl;
        mCampId = campId;
    }

    public String getName() {
        return mName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getClickUrl() {
        return mClickUrl;
    }

    public int getCampId() {
        return mCampId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mPackageName);
        dest.writeString(mIconUrl);
        dest.writeString(mClickUrl);
        dest.writeInt(mCampId);
    }

    public static final Creator<Ad> CREATOR = new Creator<Ad>() {
        @Override
        public Ad createFromParcel(Parcel in) {
            return new Ad(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt());
        }

        @Override
        public Ad[] newArray(int size) {
            return new Ad[size];
        }
    };
}
