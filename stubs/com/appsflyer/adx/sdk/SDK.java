// Stand-in for the AppsFlyer ad-exchange SDK (com.appsflyer.adx): no ad network is reachable here.
package com.appsflyer.adx.sdk;

import android.content.Context;

public final class SDK {
    static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }
}
