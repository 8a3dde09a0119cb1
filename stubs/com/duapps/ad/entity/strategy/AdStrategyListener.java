// Stand-in for the DU ad SDK's listener of an ad strategy (com.duapps.ad.entity.strategy.AdStrategyListener).
package com.duapps.ad.entity.strategy;

import com.duapps.ad.AdError;

public interface AdStrategyListener {
    void onAdClick(AdStrategy<?> strategy);

    void onAdError(AdStrategy<?> strategy, AdError error);
}
