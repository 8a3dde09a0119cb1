package com.s8.launcher;

import android.content.Context;

/** The launcher's grid on this device: desktop cells, icon sizes. */
public class DeviceProfile {
    public float numRows = 5;
    public float numColumns = 4;
    public int iconSizePx;

    DeviceProfile(Context context) {
        iconSizePx = Utilities.getIconBitmapSize(context);
    }
}
