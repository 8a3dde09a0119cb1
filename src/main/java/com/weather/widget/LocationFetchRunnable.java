package com.weather.widget;

import android.os.Message;

final class LocationFetchRunnable
    implements Runnable
{
	final CityPickerController controller;

    LocationFetchRunnable(CityPickerController citypickercontroller)
    {
        super();
        controller = citypickercontroller;
    }

    /**
     * Started from hide() after a unit change. It reloads the forecast from prefs and posts it as
     * what 105, and errors are only printed.
     */
    public final void run()
    {
        WeatherData weatherdata;
        try
        {
            weatherdata = YahooWeatherApi.parseWeatherXml(WidgetWeatherActivity.loadForecast(controller.activity.prefs));
            Message message = Message.obtain();
            message.what = 105;
            message.obj = weatherdata;
            controller.activity.handler.sendMessage(message);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
