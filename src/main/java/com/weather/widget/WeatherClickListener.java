/*
 * On click, passes the context and the key "new_click_weather" to b.b, then calls
 * WidgetWeatherActivity.launch with the clock's context.
 */
package com.weather.widget;

import android.view.View;

import com.b.a.b;

final class WeatherClickListener implements View.OnClickListener {
	final LiuDigtalClock clock;

	WeatherClickListener(LiuDigtalClock clock) {
		super();
		this.clock = clock;
	}

	public final void onClick(View view) {
		b.b(clock.getContext(), "new_click_weather");
		WidgetWeatherActivity.launch(clock.getContext());
	}
}
