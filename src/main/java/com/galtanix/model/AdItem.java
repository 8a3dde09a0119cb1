package com.galtanix.model;

import com.batmobi.Ad;

/** An ad to show: an app to install, with its icon and the links that track it. */
public class AdItem {
    public String packageName;
    public String appName;
    public String iconUrl;
    /** The ad's text and its large image, when it has them. */
    public String description;
    public String imageUrl;
    public String trackLink;
    public String clickCallbackUrl;
    public int adType;
    public int campId;
    public String pidHead;
    /** The ad network's own ad, when the ad came from one. */
    public Ad nativeAd;
}
