// Stand-in for the Mobvista SDK's native ad (com.mobvista.msdk.out.Campaign): an ad of the inventory that a caller
// put in.
package com.mobvista.msdk.out;

public class Campaign {
    private final String mAppName;
    private final String mAppDesc;
    private final String mAdCall;
    private final String mIconUrl;
    private final String mImageUrl;
    final String mClickUrl;

    public Campaign(String appName, String appDesc, String adCall, String iconUrl, String imageUrl, String clickUrl) {
        mAppName = appName;
        mAppDesc = appDesc;
        mAdCall = adCall;
        mIconUrl = iconUrl;
        mImageUrl = imageUrl;
        mClickUrl = clickUrl;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getAppDesc() {
        return mAppDesc;
    }

    public String getAdCall() {
        return mAdCall;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }
}
