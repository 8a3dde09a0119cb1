// Stand-in for the DU ad SDK's wrapper of a Facebook native ad (com.duapps.ad.entity.FbNativeAd); no Facebook ad
// network is reachable, so only a caller makes one.
package com.duapps.ad.entity;

import com.duapps.ad.entity.strategy.NativeAd;

public interface FbNativeAd extends NativeAd {
}
