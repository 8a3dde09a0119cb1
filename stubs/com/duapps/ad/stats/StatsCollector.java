// Stand-in for the DU ad SDK's click handler (com.duapps.ad.stats.StatsCollector): a click on an ad opens the ad's
// link; no click-tracking server is reachable, so the click is only logged.
package com.duapps.ad.stats;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class StatsCollector {
    private final Context context;

    public StatsCollector(Context context) {
        this.context = context;
    }

    public void handleClick(StatsEvent event) {
        Log.d("DuAdStats", "click " + event.data.title + " at " + event.data.position + " on " + event.source);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(event.data.url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Log.w("DuAdStats", "nothing opens " + event.data.url);
        }
    }

    public void reportClick(StatsEvent event) {
        handleClick(event);
    }
}
