// Stand-in for the DU ad SDK's banner colours (com.duapps.ad.banner.BannerStyle).
package com.duapps.ad.banner;

public enum BannerStyle {
    STYLE_BLUE,
    STYLE_GREEN
}
