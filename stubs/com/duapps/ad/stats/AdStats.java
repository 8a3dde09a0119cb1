// Stand-in for the DU ad SDK's load statistics (com.duapps.ad.stats.AdStats): no stats server is reachable; each
// report is logged.
package com.duapps.ad.stats;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public final class AdStats {
    private static void report(String event, Object... values) {
        Log.d("DuAdStats", event + " " + Arrays.toString(values));
    }

    public static void reportAppsLoadFailed(Context context, int type, long ms, int code) {
        report("apps_load_failed", type, ms, code);
    }

    public static void reportAppsLoadSucceeded(Context context, int type, long ms) {
        report("apps_load_ok", type, ms);
    }

    public static void reportGamesLoadFailed(Context context, int type, long ms, int code) {
        report("games_load_failed", type, ms, code);
    }

    public static void reportGamesLoadSucceeded(Context context, int type, long ms) {
        report("games_load_ok", type, ms);
    }

    public static void reportLoadResult(Context context, int sid, int code, long ms) {
        report("load_result", sid, code, ms);
    }

    public static void reportLoadTime(Context context, int type, long ms, int count) {
        report("load_time", type, ms, count);
    }

    public static void reportPoll(Context context, String result, int sid) {
        report("poll", result, sid);
    }

    public static void reportRefreshTime(Context context, int type, long ms) {
        report("refresh_time", type, ms);
    }
}
