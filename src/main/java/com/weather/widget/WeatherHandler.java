/*
 * Dispatches messages for WidgetWeatherActivity. Message 105 carrying a WeatherData is passed to
 * showWeather together with the activity's current weather and saved timestamp. Message 404 hides
 * the header and scroll views and shows the error view.
 */
package com.weather.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/*Static Handler for activity*/
final class WeatherHandler extends Handler {
	final WidgetWeatherActivity activity;

	WeatherHandler(WidgetWeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);

		switch (message.what) {
			case 105: // refresh weather
				// Other message codes, and 105 messages without a WeatherData payload, are
				// ignored.
				if (message.obj != null && message.obj instanceof WeatherData) {
					WidgetWeatherActivity.showWeather(activity, (WeatherData) message.obj, activity.currentWeather, WidgetWeatherActivity.loadTimeStamp(activity.prefs));
				}
				break;

			case 404: // unknown location - show error
				activity.headerLayout.setVisibility(View.INVISIBLE);
				activity.scrollView.setVisibility(View.INVISIBLE);
				activity.errorView.setVisibility(View.VISIBLE);
				break;
		}
	}
}
