// Stands in for the pridefen ad SDK's com.pridefen.ads.utils.gp.DeviceIdHelper.
package com.pridefen.ads.utils.gp;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIdHelper {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
