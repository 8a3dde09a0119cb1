// Stand-in for the DU ad SDK's server settings (com.duapps.ad.base.BoostTask): the Facebook placement ids of each ad
// slot, as a caller (a test, or the start command) put them in FB_PLACEMENT_IDS; no settings server is reachable.
package com.duapps.ad.base;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public final class BoostTask {
    public static final SparseArray<List<String>> FB_PLACEMENT_IDS = new SparseArray<List<String>>();
    private static final BoostTask INSTANCE = new BoostTask();

    public static BoostTask getInstance(Context context) {
        return INSTANCE;
    }

    /** The slot's ids, or null when it has none. */
    public List<String> getFbPlacementIds(int sid) {
        synchronized (FB_PLACEMENT_IDS) {
            List<String> ids = FB_PLACEMENT_IDS.get(sid);
            return ids == null ? null : new ArrayList<String>(ids);
        }
    }
}
