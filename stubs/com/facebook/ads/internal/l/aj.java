// Stand-in for the Facebook Audience Network SDK's ad invalidation check (obfuscated as
// com.facebook.ads.internal.l.aj).
package com.facebook.ads.internal.l;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.facebook.ads.internal.adapters.ap;

public final class aj {
    /** True when the ad is for an app that is installed already, so it is not shown. */
    public static boolean a(Context context, ap ad) {
        String pkg = ad.b();
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
