/*
 * Runs on the UI thread through onLocationFailed to stop the locating timer and spinner and tell
 * the user to add a city by hand.
 */
package com.weather.widget;

import android.widget.Toast;

final class LocationFailureRunnable
    implements Runnable
{
	final CityPickerController controller;

    LocationFailureRunnable(CityPickerController cityPicker)
    {
        super();
        controller = cityPicker;
    }

    public final void run()
    {
        controller.stopLocating();
        Toast.makeText(controller.activity, "Auto get location failed, please add city manually\n", Toast.LENGTH_LONG).show();
    }

}
