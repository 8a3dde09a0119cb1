/*
 * Handles the locating timeout on the looper it was given: any message, whatever its code, stops
 * locating and shows a long toast asking the user to set the location by hand.
 */
package com.weather.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

final class LocationTimeoutHandler extends Handler
{
    final WidgetWeatherActivity activity;
    final CityPickerController controller;

    LocationTimeoutHandler(CityPickerController cityPicker, Looper looper, WidgetWeatherActivity weatherActivity)
    {
        super(looper);
        controller = cityPicker;
        activity = weatherActivity;
    }

    public final void handleMessage(Message message)
    {
        controller.stopLocating();
        Toast.makeText(controller.activity, "Can not auto get location, please click \"Change location\" to set", Toast.LENGTH_LONG).show();
    }
}
