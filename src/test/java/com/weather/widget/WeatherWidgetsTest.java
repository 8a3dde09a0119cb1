package com.weather.widget;

import static android.os.Looper.getMainLooper;
import static com.weather.widget.WidgetWeatherActivityTest.text;
import static com.weather.widget.WidgetWeatherActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.AlarmClock;
import android.widget.TextView;

import com.galaxys9.launcher.WeatherServer;
import com.weather.widget.view.WeatherWidgetView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The weather screen's cache: Beijing at 20°C, saved three hours ago, in Celsius. */
    private void saveWeather() {
        Place place = new Place();
        place.setName("Beijing");
        place.setWoeid("2151330");
        place.setRegion("China");
        place.setDescription("20°C");
        place.setSortOrder(R.drawable.v);
        place.setFlags(R.drawable.r);
        SharedPreferences.Editor editor = WidgetWeatherActivity.getPrefs(context).edit();
        WidgetWeatherActivity.saveWeather(place, editor);
        editor.putString("unit", "C").putLong("time_stamp", System.currentTimeMillis() - 3 * 3600 * 1000L).commit();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void clockShowsTheTimeAndTheCachedWeatherOpensTheClockAndTheWeatherAndReloadsOnScreenOn() throws Exception {
        saveWeather();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LiuDigtalClock clock = new LiuDigtalClock(home);
        home.setContentView(clock);
        clock.timeView.setText("");
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(getMainLooper()).idle();
        assertEquals(clock.currentTime, text(clock.timeView));
        assertEquals("20°C", text(clock.findViewById(R.id.temp)));
        assertEquals("Beijing", text(clock.findViewById(R.id.place)));

        clock.timeView.performClick();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, nextStarted().getAction());
        clock.findViewById(R.id.clock_weather).performClick();
        assertEquals(WidgetWeatherActivity.class.getName(), nextStarted().getComponent().getClassName());

        WeatherServer server = new WeatherServer("src/test/resources/weather");
        try {
            context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            waitFor(() -> text(clock.findViewById(R.id.temp)).equals("22°C"));
            assertEquals("22°C", text(clock.findViewById(R.id.temp)));
            assertEquals(Arrays.asList("weather.forecast"), server.requests);
        } finally {
            server.stop();
        }
    }

    @Test
    public void weatherWidgetShowsTheSavedWeatherAndOpensTheWeatherScreen() {
        saveWeather();
        WeatherWidgetView widget = new WeatherWidgetView(context);
        assertEquals("20°C", text((TextView) widget.findViewById(R.id.temp)));
        assertEquals("Beijing", text((TextView) widget.findViewById(R.id.place)));
        widget.performClick();
        assertEquals(WidgetWeatherActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
