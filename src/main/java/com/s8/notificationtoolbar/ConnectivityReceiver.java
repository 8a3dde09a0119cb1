package com.s8.notificationtoolbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps NotificationToolbarService's Wi-Fi and mobile-data icons in step with the device, as
 * LauncherService's wifiAndDataObserver does for the live toolbar: the launcher's own
 * "con.kk.launcher.ACTION_MOBILE_STATE" carries the data state, a connectivity change is read back
 * from the ConnectivityManager.
 */
final class ConnectivityReceiver extends BroadcastReceiver {
    final NotificationToolbarService service;

    ConnectivityReceiver(NotificationToolbarService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("con.kk.launcher.ACTION_MOBILE_STATE".equals(intent.getAction())) {
            this.service.mobileOn = intent.getBooleanExtra("mobile_state", false);
        } else {
            NetworkInfo wifi = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            this.service.wifiOn = wifi != null && wifi.isConnectedOrConnecting();
            this.service.mobileOn = this.service.isMobileDataOn();
        }
        this.service.refreshViews();
    }
}
