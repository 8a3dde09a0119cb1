/*
 * Parses weather XML on a background thread, then hands the WeatherData to the clock together with
 * the place and request time given to the constructor. The XML is taken from the first execute
 * argument. A parse failure yields null, and onWeatherDataPublished receives that null unchanged.
 */
package com.weather.widget;

import android.os.AsyncTask;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

final class WeatherParseTask extends AsyncTask {
	final LiuDigtalClock clock;

	public WeatherParseTask(LiuDigtalClock digitalClock, Place city, long l) {
		super();
		clock = digitalClock;
		place = city;
		requestTime = l;
	}

	/**
	 * Parses the passed XML data in a background thread.
	 *
	 * @param result The raw XML to parse.
	 * @return The parsed result.
	 */
	private static WeatherData parseInBackground(String... result) {
		// Null or empty XML also yields null, because parseWeatherXml returns null for it without
		// throwing.
		WeatherData weatherData = null;
		try {
			weatherData = YahooWeatherApi.parseWeatherXml(result[0]);
		} catch (XmlPullParserException e) {
			weatherData = null;
		} catch (IOException e) {
			weatherData = null;
		}
		return weatherData;
	}

	protected final Object doInBackground(Object[] params) {
		return parseInBackground((String[]) params);
	}

	protected final void onPostExecute(Object obj) {
		WeatherData weatherData = (WeatherData)obj;
		clock.onWeatherDataPublished(weatherData, place, requestTime);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	private Place place;
	private long requestTime;
}
