// Stands in for the pridefen ad SDK's com.pridefen.ads.utils.ContextHolder.
package com.pridefen.ads.utils;

import android.content.Context;

public final class ContextHolder {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        context = c.getApplicationContext();
    }
}
