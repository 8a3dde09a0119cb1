/*
 * Fetches weather off the main thread and passes it, with the Place and timestamp given at
 * construction, to the activity's showWeather on the UI thread. The first execute argument goes to
 * parseWeatherXml.
 */
package com.weather.widget;

import android.os.AsyncTask;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

final class CityWeatherTask extends AsyncTask
{
    private Place city;
    private long timestamp;
	final WidgetWeatherActivity activity;

    public CityWeatherTask(WidgetWeatherActivity weatherActivity, Place place, long l)
    {
        super();
        activity = weatherActivity;
        city = place;
        timestamp = l;
    }

    /**
     * Only parser and I/O errors are caught here; any other exception leaves doInBackground.
     */
    private static WeatherData fetchWeather(String as[])
    {
        WeatherData weatherData = null;
        try
        {
            weatherData = YahooWeatherApi.parseWeatherXml(as[0]);
        }
        catch (XmlPullParserException | IOException e)
        {
            // a failed fetch yields null
        }
        return weatherData;
    }

    protected final Object doInBackground(Object aobj[])
    {
        return fetchWeather((String[])aobj);
    }

    protected final void onPostExecute(Object result)
    {
        // Raw AsyncTask types force this cast; a null from a failed parse reaches showWeather
        // unchanged.
        result = (WeatherData)result;
        WidgetWeatherActivity.showWeather(activity, ((WeatherData) (result)), city, timestamp);
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
