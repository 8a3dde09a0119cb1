// Stand-in for the DU ad SDK's ad record (com.duapps.ad.entity.AdData): one ad of the inventory that a caller put
// in, with the link that a click opens and the position it was shown at.
package com.duapps.ad.entity;

public class AdData {
    public final String title;
    public final String shortDesc;
    public final String callToAction;
    public final String iconUrl;
    public final String imageUrl;
    public final String url;
    /** 4.555 is the SDK's "no rating". */
    public float rating = 4.555f;
    public int position;

    public AdData(String title, String shortDesc, String callToAction, String iconUrl, String imageUrl, String url) {
        this.title = title;
        this.shortDesc = shortDesc;
        this.callToAction = callToAction;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.url = url;
    }
}
