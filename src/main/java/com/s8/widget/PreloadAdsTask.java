package com.s8.widget;

import android.content.Context;
import android.os.AsyncTask;

import com.galtanix.ads.BoosterAdManager;
import com.lib.ch.ChargingVersionService;
import com.s8.ad.ChargingPopupAd;
import com.s8.ad.ProPopupAdManager;
import com.s8.launcher.LauncherAppState;
import com.s8.launcher.util.AppUtil;

/**
 * Starts the Facebook ad loads of the dialog's three modes (boost, settings popup, charging popup) before it opens:
 * the settings are read off the main thread, the loads start on it, where the managers' handlers live.
 */
final class PreloadAdsTask extends AsyncTask<Void, Void, Boolean> {
    private final Context context = LauncherAppState.getContext();

    @Override
    protected Boolean doInBackground(Void... params) {
        return !AppUtil.isPrimeUser(context) && ChargingVersionService.isMatchServicePkg(context);
    }

    @Override
    protected void onPostExecute(Boolean load) {
        if (load) {
            BoosterAdManager.getInstance(context).preload();
            ProPopupAdManager.getInstance(context).getAd(context, false);
            ChargingPopupAd.getInstance(context).getAd(context);
        }
    }
}
