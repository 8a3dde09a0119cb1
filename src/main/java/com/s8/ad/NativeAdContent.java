package com.s8.ad;

import com.duapps.ad.entity.strategy.NativeAd;

/** A loaded native ad as a list or dialog shows it: its texts and images, its network (type) and the ad itself. */
public class NativeAdContent {
    /** The ad network; 5 is the DU SDK. */
    public int type;
    public String title;
    public String body;
    public String iconUrl;
    public String coverImageUrl;
    public NativeAd nativeAd;
}
