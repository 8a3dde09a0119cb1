/*
 * Listens for connectivity changes and, once a mobile or Wi-Fi network is connected, hides the
 * activity's error view and refreshes the weather. Any exception raised while checking is printed
 * and otherwise ignored.
 */
package com.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

final class ConnectivityReceiver extends BroadcastReceiver
{
    final WidgetWeatherActivity activity;

    private ConnectivityReceiver(WidgetWeatherActivity weatherActivity)
    {
        super();
        activity = weatherActivity;
    }

    /**
     * The byte argument is ignored; the one-argument constructor is private, so this is the only
     * one other classes can call.
     */
    ConnectivityReceiver(WidgetWeatherActivity weatherActivity, byte unused)
    {
        this(weatherActivity);
    }

    public final void onReceive(Context context, Intent intent)
    {
        try
        {
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE"))
            {
                ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Requires an active network plus a connected mobile or Wi-Fi network, so a
                // broadcast about a lost connection changes nothing.
                if (connectivityManager.getActiveNetworkInfo() != null && ((mobileInfo != null && mobileInfo.isConnected()) || wifiInfo.isConnected()))
                {
                    activity.errorView.setVisibility(View.INVISIBLE);
                    activity.refreshWeather();
                }
            }
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
