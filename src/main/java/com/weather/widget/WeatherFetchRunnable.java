/*
 * Reloads the saved forecast from the activity's preferences, parses it and posts it as message
 * 105 to the activity's handler, which handles it on its own looper.
 */
package com.weather.widget;

import android.os.Message;

final class WeatherFetchRunnable
    implements Runnable
{
    final WidgetWeatherActivity activity;

    WeatherFetchRunnable(WidgetWeatherActivity weatherActivity)
    {
        super();
        activity = weatherActivity;
    }

    public final void run()
    {
        WeatherData weatherData;
        try
        {
            weatherData = YahooWeatherApi.parseWeatherXml(WidgetWeatherActivity.loadForecast(activity.prefs));
            Message message = Message.obtain();
            message.what = 105;
            message.obj = weatherData;
            activity.handler.sendMessage(message);
        }
        catch (Exception e)
        {
            // On failure nothing is posted; the error is only printed.
            e.printStackTrace();
        }
    }
}
