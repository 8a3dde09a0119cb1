package com.s8.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.s8.ad.AdShortcutInfo;

/** Gives a desktop ad slot the loaded icon, with the ad mark, and stores it. */
public class AdLoadCallBackHandler extends Handler {
    private final Context mContext;
    private final AdShortcutInfo mInfo;

    public AdLoadCallBackHandler(Context context, AdShortcutInfo info) {
        super(Looper.getMainLooper());
        mContext = context;
        mInfo = info;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof Bitmap) {
            Bitmap icon = Utilities.createIconBitmap((Bitmap) msg.obj, mContext);
            mInfo.setIcon(Utilities.addAdIcon(mContext, icon));
            mInfo.customIcon = true;
            LauncherModel.updateItemInDatabase(mContext, mInfo);
        }
    }
}
