// Stand-in for the DU ad SDK's show and click statistics (com.duapps.ad.stats.AdStats2): no stats server is
// reachable; each report is logged.
package com.duapps.ad.stats;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public final class AdStats2 {
    private static void report(String event, Object... values) {
        Log.d("DuAdStats", event + " " + Arrays.toString(values));
    }

    public static void reportShow(Context context, StatsEvent event, int position) {
        report("show", event.data.title, position);
    }

    public static void record(Context context, StatsEvent event, int position) {
        reportShow(context, event, position);
    }

    public static void reportShow(Context context, int sid, String impressionType) {
        report("show", sid, impressionType);
    }

    public static void reportNotShown(Context context, int sid) {
        report("not_shown", sid);
    }

    public static void reportClick(Context context, int sid) {
        report("click", sid);
    }

    public static void reportClick(Context context, int sid, String impressionType) {
        report("click", sid, impressionType);
    }

    public static void reportBannerClose(Context context, int sid) {
        report("banner_close", sid);
    }

    public static void reportPlacementIds(Context context, int sid, String ids, String impressionType) {
        report("placement_ids", sid, ids, impressionType);
    }
}
