// Stand-in for the DU ad SDK's stats event (com.duapps.ad.stats.StatsEvent): an ad and the screen it was on.
package com.duapps.ad.stats;

import com.duapps.ad.entity.AdData;

public class StatsEvent {
    public final AdData data;
    public final String source;

    public StatsEvent(AdData data) {
        this(data, null);
    }

    public StatsEvent(AdData data, String source) {
        this.data = data;
        this.source = source;
    }
}
