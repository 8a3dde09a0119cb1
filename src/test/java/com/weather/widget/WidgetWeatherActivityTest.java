package com.weather.widget;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.galaxys9.launcher.WeatherServer;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetWeatherActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        server = new WeatherServer("src/test/resources/weather");
        LocationClient.fix = new BDLocation();
        LocationClient.fix.setLatitude(39.9);
        LocationClient.fix.setLongitude(116.4);
        shadowOf(context.getSystemService(TelephonyManager.class)).setSimCountryIso("de");
    }

    @After
    public void tearDown() {
        server.stop();
        LocationClient.fix = null;
    }

    /** Runs the main looper while the background fetches go on, until done or about 3 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    private WidgetWeatherActivity startShown() throws InterruptedException {
        WidgetWeatherActivity a = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
        waitFor(() -> a.temperatureText.length() > 0);
        return a;
    }

    @Test
    public void firstRunLocatesAndShowsTheWeatherInTheCountrysUnitAndCachesIt() throws Exception {
        WidgetWeatherActivity a = startShown();
        assertEquals(Arrays.asList("flickr.places", "weather.forecast"), server.requests);
        assertEquals("Beijing", text(a.locationText));
        assertEquals("22°C", text(a.temperatureText));
        assertEquals("Sunny", text(a.conditionText));
        assertEquals("Mon", text((TextView) a.dayLabels.getChildAt(0)));
        assertEquals("Fri", text((TextView) a.dayLabels.getChildAt(4)));
        assertArrayEquals(new int[] {28, 26, 21, 23, 31}, a.chart.highs);
        assertArrayEquals(new int[] {17, 16, 15, 13, 18}, a.chart.lows);
        String[] details = {"5:46 am", "7:25 pm", "7 mph", "200°", "16.1 m", "40%"};
        for (int i = 0; i < details.length; i++) {
            assertEquals(details[i], text((TextView) a.detailsLayout.getChildAt(i)));
        }
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertEquals(View.VISIBLE, a.scrollView.getVisibility());

        SharedPreferences prefs = WidgetWeatherActivity.getPrefs(context);
        assertEquals("2151330", prefs.getString("woeid", null));
        assertEquals("22°C", prefs.getString("temperature", null));
        assertEquals("C", prefs.getString("unit", null));
        assertEquals(R.drawable.M, prefs.getInt("icon", 0));
        assertTrue(prefs.getString("last_weather_forecast", "").contains("Sunny"));
        assertTrue(prefs.getLong("time_stamp", 0) > 0);
    }

    @Test
    public void offlineShowsOnlyTheErrorAndTheNetworkComingBackFetches() throws Exception {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        WidgetWeatherActivity a = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.errorView.getVisibility());
        assertEquals(View.INVISIBLE, a.scrollView.getVisibility());
        assertEquals(View.INVISIBLE, a.progressBar.getVisibility());
        assertTrue(server.requests.isEmpty());

        shadowOf(cm).setActiveNetworkInfo(network);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> a.temperatureText.length() > 0);
        assertEquals("22°C", text(a.temperatureText));
        assertTrue(a.errorView.getVisibility() != View.VISIBLE);
    }

    @Test
    public void aFailedFetchShowsTheErrorOnceAndTheRefreshIconFetchesAgain() throws Exception {
        Place saved = new Place();
        saved.setName("Beijing");
        saved.setWoeid("2151330");
        saved.setRegion("China");
        saved.setSortOrder(R.drawable.M);
        saved.setFlags(R.drawable.r);
        SharedPreferences.Editor editor = WidgetWeatherActivity.getPrefs(context).edit();
        WidgetWeatherActivity.saveWeather(saved, editor);
        editor.putLong("time_stamp", System.currentTimeMillis() - 3 * 3600 * 1000L).commit();
        server.failing = true;
        WidgetWeatherActivity a = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
        waitFor(() -> a.errorView.getVisibility() == View.VISIBLE);
        waitFor(() -> server.requests.size() > 1);
        assertEquals(Arrays.asList("weather.forecast"), server.requests);
        assertEquals(View.INVISIBLE, a.progressBar.getVisibility());

        server.failing = false;
        a.refreshIcon.performClick();
        waitFor(() -> a.temperatureText.length() > 0);
        assertEquals("22°C", text(a.temperatureText));
    }

    @Test
    public void withoutASavedPlaceItLocatesAndWithoutAFixItAsksForACity() throws Exception {
        // a stale stamp without a complete saved place
        WidgetWeatherActivity.getPrefs(context).edit().putLong("time_stamp", 1L).commit();
        assertEquals("22°C", text(startShown().temperatureText));

        WidgetWeatherActivity.getPrefs(context).edit().clear().commit();
        LocationClient.fix = null;
        WidgetWeatherActivity a = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.statusText.getVisibility());
        assertEquals(View.INVISIBLE, a.contentLayout.getVisibility());
    }

    @Test
    public void citySearchListsThePlacesAndATapShowsItsWeatherAndTheUnitSwitchesOnClosingThePanel() throws Exception {
        WidgetWeatherActivity a = startShown();
        a.findViewById(R.id.b).performClick();
        a.findViewById(R.id.open_search_panel).performClick();
        ((EditText) a.findViewById(R.id.et_search)).setText("Paris");
        ListView list = a.findViewById(R.id.search_results);
        waitFor(() -> list.getAdapter().getCount() == 2);
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("Paris,France", text(row));
        row.performClick();
        waitFor(() -> text(a.locationText).equals("Paris"));
        assertEquals("Paris", text(a.locationText));
        assertEquals("615702", WidgetWeatherActivity.getPrefs(context).getString("woeid", null));
        assertTrue(a.findViewById(R.id.search_panel).getVisibility() != View.VISIBLE);

        a.findViewById(R.id.b).performClick();
        ((CheckBox) a.findViewById(R.id.celsius)).setChecked(false);
        assertEquals("15°C", text(a.temperatureText));
        a.findViewById(R.id.close_panel).performClick();
        waitFor(() -> text(a.temperatureText).equals("59°F"));
        assertEquals("59°F", text(a.temperatureText));
        assertArrayEquals(new int[] {63, 66, 68, 61, 70}, a.chart.highs);
    }

    @Test
    public void startedInTwoPlacesItShowsEachPlacesOwnForecast() throws Exception {
        WidgetWeatherActivity beijing = startShown();
        assertEquals("Beijing", text(beijing.locationText));
        assertEquals("Sunny", text(beijing.conditionText));

        WidgetWeatherActivity.getPrefs(context).edit().clear().commit();
        LocationClient.fix.setLatitude(48.9);
        LocationClient.fix.setLongitude(2.4);
        WidgetWeatherActivity paris = startShown();
        assertEquals("Paris", text(paris.locationText));
        assertEquals("15°C", text(paris.temperatureText));
        assertEquals("Rain", text(paris.conditionText));
    }
}
