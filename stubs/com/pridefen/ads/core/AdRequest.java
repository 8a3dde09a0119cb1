// Stands in for the pridefen ad SDK's com.pridefen.ads.core.AdRequest (the request builder).
package com.pridefen.ads.core;

import org.json.JSONObject;

import java.util.List;

public class AdRequest {
    public String slotId;
    public AdRequestMode adSource;
    public CTImageRatioType imageRatio;
    public CTAdsCat adCategory;
    public List<String> trackingUrls;
    public JSONObject extras;
}
