package com.weather.widget.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weather.widget.CityCallback;
import com.weather.widget.Place;
import com.weather.widget.R;
import com.weather.widget.WidgetWeatherActivity;

/** The weather widget: the saved place, its temperature and icon; a tap opens the weather screen. */
public class WeatherWidgetView extends LinearLayout implements CityCallback, View.OnClickListener {
    public WeatherWidgetView(Context context) {
        super(context);
        inflate(context, R.layout.widget, this);
        setOnClickListener(this);
        WidgetWeatherActivity.addListener(this);
        onCityChosen(null);
    }

    /** Shows the saved weather; the weather screen calls it when it closes. */
    @Override
    public void onCityChosen(Place ignored) {
        Place place = WidgetWeatherActivity.loadSavedWeather(WidgetWeatherActivity.getPrefs(getContext()));
        if (place != null) {
            ((ImageView) findViewById(R.id.icon)).setImageResource(place.getFlags());
            ((TextView) findViewById(R.id.temp)).setText(place.getDescription());
            ((TextView) findViewById(R.id.place)).setText(place.getName());
        }
    }

    @Override
    public void onClick(View v) {
        WidgetWeatherActivity.launch(getContext());
    }
}
