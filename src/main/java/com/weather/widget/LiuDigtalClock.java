package com.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.AlarmClock;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weather.widget.util.TimeUtils;

/**
 * The digital clock with the weather: time and date, renewed on TIME_TICK; a tap on the time opens the clock app,
 * a tap on the weather the weather screen. It shows the saved weather and reloads it on SCREEN_ON when over 2 h old.
 */
public class LiuDigtalClock extends LinearLayout implements WeatherCallback, CityCallback {
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable tickRunnable = new ClockRefreshRunnable(this);
    final SharedPreferences prefs;
    final java.text.DateFormat timeFormat;
    final TextView timeView;
    final TextView dateView;
    final Intent clickIntent = new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    String currentTime;
    private final TimeTickReceiver tickReceiver = new TimeTickReceiver(this);
    private final NetworkScreenReceiver screenReceiver = new NetworkScreenReceiver(this);

    public LiuDigtalClock(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.clock, this);
        prefs = WidgetWeatherActivity.getPrefs(context);
        timeFormat = DateFormat.getTimeFormat(context);
        timeView = findViewById(R.id.clock_time);
        dateView = findViewById(R.id.clock_date);
        timeView.setOnClickListener(new ClockIntentClickListener(this));
        findViewById(R.id.clock_weather).setOnClickListener(new WeatherClickListener(this));
        WidgetWeatherActivity.addListener(this);
        tickRunnable.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerReceiver(tickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        getContext().registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        tickRunnable.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(tickReceiver);
        getContext().unregisterReceiver(screenReceiver);
        super.onDetachedFromWindow();
    }

    final CharSequence updateDate() {
        return DateFormat.format("EEE, MMM d", TimeUtils.now());
    }

    /** Shows the saved place, its temperature and icon. */
    final void refreshDisplay() {
        Place place = WidgetWeatherActivity.loadSavedWeather(prefs);
        if (place != null) {
            ((ImageView) findViewById(R.id.icon)).setImageResource(place.getSortOrder());
            ((TextView) findViewById(R.id.temp)).setText(place.getDescription());
            ((TextView) findViewById(R.id.place)).setText(place.getName());
        }
    }

    /** Fetches the saved place's forecast again. */
    final void loadWeather(Context context) {
        Place place = WidgetWeatherActivity.loadSavedWeather(WidgetWeatherActivity.getPrefs(context));
        if (place != null) {
            WeatherFetchTask task = new WeatherFetchTask();
            task.setListener(this);
            task.setRequestCode(102);
            task.execute(YahooWeatherApi.buildWeatherQueryUrl(place));
        }
    }

    @Override
    public void onResult(String xml, int requestCode) {
        WidgetWeatherActivity.saveForecast(xml, prefs.edit());
        new WeatherParseTask(this, WidgetWeatherActivity.loadSavedWeather(prefs), TimeUtils.now()).execute(new String[] {xml});
    }

    @Override
    public void onError(Exception error) {
        // keeps showing the saved weather
    }

    /** Saves the new weather as the weather screen does, in the saved unit, and shows it. */
    final void onWeatherDataPublished(WeatherData data, Place place, long time) {
        if (data == null || place == null || data.getCondition().temp == null) {
            return;
        }
        String temp = data.getCondition().temp;
        int code = Math.min(48, Integer.parseInt(data.getCondition().code));
        place.setDescription("C".equals(prefs.getString("unit", "")) ? WidgetWeatherActivity.fahrenheitToCelsius(temp) + "°C" : temp + "°F");
        place.setSortOrder(WeatherData.getDayIcons()[code]);
        place.setFlags(WeatherData.getNightIcons()[code]);
        SharedPreferences.Editor editor = prefs.edit();
        WidgetWeatherActivity.saveWeather(place, editor);
        WidgetWeatherActivity.saveTimeStamp(time, editor);
        refreshDisplay();
    }

    @Override
    public void onCityChosen(Place place) {
        refreshDisplay();
    }
}
