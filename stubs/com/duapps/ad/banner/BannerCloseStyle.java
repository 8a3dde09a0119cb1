// Stand-in for the DU ad SDK's banner close-button places (com.duapps.ad.banner.BannerCloseStyle).
package com.duapps.ad.banner;

public enum BannerCloseStyle {
    STYLE_TOP,
    STYLE_BOTTOM
}
