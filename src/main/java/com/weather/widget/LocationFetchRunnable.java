/*
 * Reloads the saved forecast from the activity's preferences, parses it and posts the result to
 * the activity's handler as message 105; hide starts it on its own thread when the unit changes.
 */
package com.weather.widget;

import android.os.Message;

final class LocationFetchRunnable
    implements Runnable
{
	final CityPickerController controller;

    LocationFetchRunnable(CityPickerController cityPicker)
    {
        super();
        controller = cityPicker;
    }

    public final void run()
    {
        WeatherData weatherData;
        try
        {
            weatherData = YahooWeatherApi.parseWeatherXml(WidgetWeatherActivity.loadForecast(controller.activity.prefs));
            Message message = Message.obtain();
            message.what = 105;
            message.obj = weatherData;
            controller.activity.handler.sendMessage(message);
        }
        catch (Exception e)
        {
            // On failure the error is only printed and no message is sent.
            e.printStackTrace();
        }
    }

}
