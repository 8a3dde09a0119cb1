/*
 * Runs on the Timer's thread once the controller's delay ends and hands off to the controller's
 * handler, which does the UI work.
 */
package com.weather.widget;

import java.util.TimerTask;

final class LocationTimerTask extends TimerTask
{
	final CityPickerController controller;

    LocationTimerTask(CityPickerController cityPicker)
    {
        super();
        controller = cityPicker;
    }

    public final void run()
    {
        controller.handler.sendEmptyMessage(1);
    }

}
