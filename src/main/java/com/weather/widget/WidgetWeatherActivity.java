/*
 * Shows the weather for one place in a full-screen activity, keeping the last place, forecast JSON
 * and fetch time in the widget_weather_preference preferences. refreshWeather picks the path: with
 * no network it shows the error view; with no saved time or place it starts location, whose result
 * becomes a place query (request 101) and then a forecast query (request 102); data older than two
 * hours is fetched again; otherwise a background runnable starts. onResult saves the forecast JSON
 * and passes it to CityWeatherTask, and the static showWeather fills the views and writes the
 * place back. onResume replays the saved JSON the same way, and onDestroy notifies registered city
 * listeners with null.
 */
package com.weather.widget;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.weather.widget.util.MiscUtils;
import com.weather.widget.util.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WidgetWeatherActivity extends Activity implements WeatherCallback, LocationCallback {

    /**
     * Held weakly, so a registration does not keep a listener alive; onDestroy calls each one
     * still reachable.
     */
    public static ArrayList<WeakReference<CityCallback>> listeners = new ArrayList();
    /**
     * Created in refreshWeather; the static save helpers write nothing while it is null.
     */
    SharedPreferences.Editor editor;
    TextView statusText;
    CityPickerController searchPanel;
    /**
     * Place being shown, loaded from preferences or taken as the first match of a request-101
     * result.
     */
    Place currentWeather;
    SharedPreferences prefs;
    private ConnectivityReceiver connectivityReceiver;
    public Handler handler;
    public LocationHelper locator;
    /**
     * "C" or "F", chosen in refreshWeather; showWeather converts temperatures only for "C".
     */
    String unit;
    /**
     * Set by showLoading and cancelled by showWeather once data is shown.
     */
    ScaleAnimation loadingAnimation;
    ProgressBar progressBar;
    ScrollView scrollView;
    FrameLayout errorView;
    LinearLayout retryLayout;
    Animation spinAnimation;
    RelativeLayout contentLayout;
    LineChartView chart;
    ImageView weatherIcon;
    View refreshIcon;
    TextView locationText;
    TextView temperatureText;
    TextView conditionText;
    TextView updatedText;
    LinearLayout dayLabels;
    LinearLayout dayIcons;
    LinearLayout detailsLayout;
    LinearLayout headerLayout;
    private View closeButton;
    private View cityPanel;
    /**
     * Only the latest forecast fetch is kept; fetchForecast cancels the previous one before
     * starting another.
     */
    private WeatherFetchTask fetchTask;
    public BDLocation location;

    public WidgetWeatherActivity() {
        this.unit = null;
        this.loadingAnimation = null;
        this.connectivityReceiver = null;
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("widget_weather_preference", 0);
    }

    /**
     * Rebuilds the saved Place only when a woeid is stored and both icon ints are nonzero,
     * otherwise returns null, which refreshWeather treats as no place. Keys mirror saveWeather:
     * sort order is kept under icon, description under temperature and flags under s8Icon.
     */
    public static Place loadSavedWeather(SharedPreferences shared) {
        Place place = null;
        String woeid = shared.getString("woeid", null);
        int icon = shared.getInt("icon", 0);
        if (woeid != null && icon != 0 && shared.getInt("s8Icon", 0) != 0) {
            place = new Place();
            place.setName(shared.getString("locality", null));
            place.setWoeid(shared.getString("woeid", null));
            place.setRegion(shared.getString("country", null));
            place.setSortOrder(shared.getInt("icon", 0));
            place.setDescription(shared.getString("temperature", null));
            place.setFlags(shared.getInt("s8Icon", 0));
        }

        return place;
    }

    /**
     * Parses an integer Fahrenheit string and truncates the Celsius value toward zero: "50" gives
     * 18 / 1.8 = 10, "33" gives 0.56 and so 0, "0" gives -17.78 and so -17. A string that is not
     * an integer throws NumberFormatException.
     */
    public static String fahrenheitToCelsius(String temp) {
        int f = Integer.parseInt(temp);
        double c = ((double) (f - 32)) / 1.8D;
        return String.valueOf((int) c);
    }

    /**
     * A zero time is never written, so a stored 0 keeps meaning no fetch has happened, which
     * refreshWeather checks.
     */
    public static void saveTimeStamp(long t, SharedPreferences.Editor editor) {
        if (editor != null) {
            if (t != 0L) {
                editor.putLong("time_stamp", t).commit();
            }
        }
    }

    /**
     * Static entry to the private fetchForecast for callers outside this class.
     */
    static void requestForecast(WidgetWeatherActivity activity, Place place, WeatherCallback callback) {
        activity.fetchForecast(place, callback);
    }

    /**
     * Fills the views from a parsed forecast, then saves the place and fetch time; a null forecast
     * or place changes nothing.
     */
    static void showWeather(WidgetWeatherActivity activity, WeatherData forecast, Place place, long time) {
        if (forecast != null && place != null) {
            StringBuilder builder = new StringBuilder();
            // In Celsius mode a missing current temperature returns before any view changes.
            if (activity.unit.equals("C")) {
                if (forecast.getCondition().temp == null) {
                    return;
                }
                builder.append(fahrenheitToCelsius(forecast.getCondition().temp));
                builder.append("°C");
                activity.chart.setUnit("°C");
                activity.searchPanel.setCelsiusChecked(true);
            } else {
                builder.append(forecast.getCondition().temp);
                builder.append("°F");
                activity.chart.setUnit("°F");
                activity.searchPanel.setCelsiusChecked(false);
            }
            activity.temperatureText.setText(builder.toString());
            activity.conditionText.setText(forecast.getCondition().text);
            // One capped code indexes both tables: the first sets the image and the place's sort
            // order, the second the place's flags.
            int[] icons = WeatherData.getDayIcons();
            int[] s8Icons = WeatherData.getNightIcons();
            // The current condition code is capped at 48 before indexing, while each day's code
            // below is clamped to the last index of icons instead.
            int code = Math.min(48, Integer.parseInt(forecast.getCondition().code));
            activity.weatherIcon.setImageResource(icons[code]);
            // Five slots go to the chart; slots past the forecasts or day labels stay 0.
            int[] highs = new int[5];
            int[] lows = new int[5];
            // Stops at the shorter of the day label row and the forecast list.
            for (int i = 0; i < activity.dayLabels.getChildCount() && i < forecast.getForecasts().size(); i++) {
                Forecast day = forecast.getForecasts().get(i);
                ((TextView) activity.dayLabels.getChildAt(i)).setText(day.day);
                ImageView dayIcon = (ImageView) activity.dayIcons.getChildAt(i);
                int dayCode = Integer.parseInt(day.code);
                // Codes past the end of icons use its last entry: if icons had 49 entries, code 60
                // would use index 48.
                if (dayCode > 0 && dayCode >= icons.length) {
                    dayCode = icons.length - 1;
                }
                dayIcon.setImageResource(icons[dayCode]);
                // A day without a high or low ends the whole update here, leaving chart, details,
                // timestamp and saved place unchanged.
                if (day.high == null || day.low == null) {
                    return;
                }
                String high = day.high;
                String low = day.low;
                // Highs and lows use the same truncating conversion as the current temperature.
                if (activity.unit.equals("C")) {
                    high = fahrenheitToCelsius(day.high);
                    low = fahrenheitToCelsius(day.low);
                }
                highs[i] = Integer.parseInt(high);
                lows[i] = Integer.parseInt(low);
            }
            activity.chart.setData(highs, lows);
            ((TextView) activity.detailsLayout.getChildAt(0)).setText(forecast.getAstronomy().sunrise);
            ((TextView) activity.detailsLayout.getChildAt(1)).setText(forecast.getAstronomy().sunset);
            ((TextView) activity.detailsLayout.getChildAt(2)).setText(forecast.getWind().speed + " " + forecast.getUnits().speed);
            ((TextView) activity.detailsLayout.getChildAt(3)).setText(forecast.getWind().direction + "°");
            ((TextView) activity.detailsLayout.getChildAt(4)).setText(forecast.getAtmosphere().visibility + " m");
            ((TextView) activity.detailsLayout.getChildAt(5)).setText(forecast.getAtmosphere().humidity + "%");
            // A zero time means now, so a successful display always saves a nonzero timestamp.
            if (time == 0L) {
                time = TimeUtils.now();
            }
            activity.updatedText.setText(" Updated in " + TimeUtils.format("HH:mm a", time));
            saveTimeStamp(time, activity.editor);
            // The place keeps the shown temperature text and both icons so loadSavedWeather can
            // restore them.
            place.setDescription(builder.toString());
            place.setSortOrder(icons[code]);
            place.setFlags(s8Icons[code]);
            activity.locationText.setText(place.getName());
            activity.searchPanel.setCityText(place.getName());
            saveWeather(place, activity.editor);
            if (activity.loadingAnimation != null) {
                activity.loadingAnimation.cancel();
            }
            activity.progressBar.setVisibility(View.GONE);
            if (activity.errorView.getVisibility() == View.VISIBLE) {
                activity.errorView.setVisibility(View.GONE);
            }
            if (activity.retryLayout.getVisibility() == View.VISIBLE) {
                activity.retryLayout.setVisibility(View.GONE);
            }
            activity.scrollView.setVisibility(View.VISIBLE);
            activity.contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Listeners are only appended; cleared references stay in the list and are skipped in
     * onDestroy.
     */
    public static void addListener(CityCallback listener) {
        listeners.add(new WeakReference(listener));
    }

    /**
     * Writes every field loadSavedWeather reads, committing after each put; a null editor or place
     * writes nothing.
     */
    public static void saveWeather(Place place, SharedPreferences.Editor editor) {
        if (editor != null) {
            if (place != null) {
                editor.putString("locality", place.getName()).commit();
                editor.putString("woeid", place.getWoeid()).commit();
                editor.putString("country", place.getRegion()).commit();
                editor.putInt("icon", place.getSortOrder()).commit();
                editor.putString("temperature", place.getDescription()).commit();
                editor.putInt("s8Icon", place.getFlags()).commit();
            }
        }
    }

    /**
     * Error and retry views are cleared even when place is null, in which case no request starts.
     */
    private void fetchForecast(Place place, WeatherCallback callback) {
        if (this.errorView.getVisibility() == View.VISIBLE) {
            this.errorView.setVisibility(View.GONE);
        }

        if (this.retryLayout.getVisibility() == View.VISIBLE) {
            this.retryLayout.setVisibility(View.GONE);
        }

        if (place != null) {
            String query = YahooWeatherApi.buildWeatherQueryUrl(place);
            if (this.fetchTask != null) {
                // The interrupt flag is true only while the old task has not yet been cancelled.
                this.fetchTask.cancel(!this.fetchTask.isCancelled());
            }

            this.fetchTask = new WeatherFetchTask();
            this.fetchTask.setListener(callback);
            // Code 102 routes the answer to the forecast branch of onResult.
            this.fetchTask.setRequestCode(102);
            this.fetchTask.execute(new String[]{query});
        }
    }

    /**
     * Keeps the raw forecast so onResume can show it again without a network request; a null JSON
     * leaves the previous copy.
     */
    public static void saveForecast(String json, SharedPreferences.Editor editor) {
        if (editor != null) {
            if (json != null) {
                editor.putString("last_weather_forecast", json).commit();
            }
        }
    }

    public static String loadForecast(SharedPreferences shared) {
        return shared.getString("last_weather_forecast", null);
    }

    public static void launch(Context ctx) {
        Intent i = new Intent(ctx, WidgetWeatherActivity.class);
        // Needed to start an activity from a context that is not itself an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }

    /**
     * Starts a place lookup for q with code 101, so onResult parses places and then requests the
     * forecast. FetchTimeoutRunnable gets the task and runs on a separate thread alongside it.
     */
    final void resolveWoeid(WidgetWeatherActivity activity, String q) {
        WeatherFetchTask task = new WeatherFetchTask();
        task.setListener(activity);
        task.setRequestCode(101);
        task.execute(new String[]{q});
        (new Thread(new FetchTimeoutRunnable(this, task))).start();
    }

    public static long loadTimeStamp(SharedPreferences shared) {
        // 0 when nothing was saved, which refreshWeather reads as never fetched.
        long time = shared.getLong("time_stamp", 0L);
        return time;
    }

    /**
     * Reopens preferences and editor on each call; the save helpers used later depend on editor
     * being set here.
     */
    final void refreshWeather() {
        this.prefs = this.getSharedPreferences("widget_weather_preference", 0);
        this.editor = this.prefs.edit();
        this.unit = this.prefs.getString("unit", "");
        // With no saved unit, country code "us" picks F and any other C. The put is not committed
        // here; it goes out with the next commit on this same editor, such as saveWeather's.
        if (TextUtils.isEmpty(this.unit)) {
            if (TextUtils.equals(MiscUtils.getCountryCode(this.getApplicationContext()), "us")) {
                this.unit = "F";
            } else {
                this.unit = "C";
            }

            this.editor.putString("unit", this.unit);
        }

        this.currentWeather = loadSavedWeather(this.prefs);
        NetworkInfo netInfo = ((ConnectivityManager) this.getSystemService("connectivity")).getActiveNetworkInfo();
        // No network, or a network that is not available, shows only the error view.
        if (netInfo != null && netInfo.isAvailable()) {
            long now = TimeUtils.now();
            long timeStamp = this.prefs.getLong("time_stamp", 0L);
            // No timestamp means nothing was ever fetched, and no saved place leaves nothing to
            // fetch, so the device is located first; a place and its forecast are resolved after that.
            if (timeStamp == 0L || this.currentWeather == null) {
                this.showLoading();
                this.locator = LocationHelper.getInstance(this);
                this.locator.start();
                this.locator.setListener(this);
            } else if ((now - timeStamp) / 1000L / 60L / 60L > 2L) {
                this.showLoading();
                this.fetchForecast(this.currentWeather, this);
            } else {
                (new Thread(new WeatherFetchRunnable(this))).start();
            }
        } else {
            this.scrollView.setVisibility(View.INVISIBLE);
            this.progressBar.setVisibility(View.INVISIBLE);
            this.errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onLocationFailed() {
        if (this.searchPanel != null) {
            this.runOnUiThread(new LoadingTimeoutRunnable(this));
        } else {
            Toast.makeText(this, "Please set the city manually", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public final void onLocationReceived(BDLocation loc) {
        // The location becomes a place query whose answer returns through onResult with code 101.
        String query = YahooWeatherApi.buildPlacesQueryUrl(loc);
        this.location = loc;
        this.resolveWoeid(this, query);
    }

    @Override
    public final void onError(Exception e) {
        // A failed fetch shows only the error view, once; retry or a network change fetches again.
        this.scrollView.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.INVISIBLE);
        this.errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onResult(String json, int requestCode) {
        // The code says which query answered: 101 is the place lookup from resolveWoeid, 102 the
        // forecast from fetchForecast.
        switch (requestCode) {
            case 101:
                try {
                    // The first matching place is used. A parse failure or an empty list is
                    // logged and shown as an error, and no forecast is requested.
                    this.currentWeather = YahooWeatherApi.parsePlaceList(json).get(0);
                    this.fetchForecast(this.currentWeather, this);
                } catch (Exception e) {
                    Log.e("", e.toString());
                    this.onError(e);
                }
                break;
            case 102:
                // Any animation on the refresh icon ends once a forecast arrives.
                if (this.refreshIcon != null) {
                    this.refreshIcon.clearAnimation();
                }

                // The JSON is saved before it is parsed, so onResume can replay it;
                // CityWeatherTask gets the current place and now as the fetch time.
                saveForecast(json, this.editor);
                (new CityWeatherTask(this, this.currentWeather, TimeUtils.now())).execute(new String[]{json});
                break;
            default:
                break;
        }

    }

    /**
     * Hides the content and shows the progress bar with a 700 ms scale from 0 to full size; the
     * animation is kept so showWeather can cancel it.
     */
    public final void showLoading() {
        this.statusText.setVisibility(View.INVISIBLE);
        this.scrollView.setVisibility(View.INVISIBLE);
        this.contentLayout.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.loadingAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
        this.loadingAnimation.setDuration(700L);
        this.progressBar.setAnimation(this.loadingAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All views are found before refreshWeather, which may switch to the loading or error
        // state at once.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.d);
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = this.getWindow();
            window.addFlags(67108864);
            window.addFlags(134217728);
        }

        this.headerLayout = (LinearLayout) this.findViewById(R.id.z);
        this.retryLayout = (LinearLayout) this.findViewById(R.id.B);
        this.errorView = (FrameLayout) this.findViewById(R.id.A);
        this.scrollView = (ScrollView) this.findViewById(R.id.w);
        this.progressBar = (ProgressBar) this.findViewById(R.id.R);
        this.cityPanel = this.findViewById(R.id.b);
        this.contentLayout = (RelativeLayout) this.findViewById(R.id.s);
        this.refreshIcon = this.findViewById(R.id.c);
        this.locationText = (TextView) this.findViewById(R.id.n);
        this.weatherIcon = (ImageView) this.findViewById(R.id.k);
        this.temperatureText = (TextView) this.findViewById(R.id.o);
        this.conditionText = (TextView) this.findViewById(R.id.q);
        this.dayLabels = (LinearLayout) this.findViewById(R.id.v);
        this.dayIcons = (LinearLayout) this.findViewById(R.id.t);
        this.detailsLayout = (LinearLayout) this.findViewById(R.id.u);
        this.updatedText = (TextView) this.findViewById(R.id.p);
        this.closeButton = this.findViewById(R.id.a);
        this.chart = (LineChartView) this.findViewById(R.id.j);
        this.statusText = (TextView) this.findViewById(R.id.T);
        // Created before refreshWeather, so location callbacks and showWeather find the panel set.
        this.searchPanel = new CityPickerController(this, this);
        this.handler = new WeatherHandler(this);
        this.refreshWeather();
        this.spinAnimation = AnimationUtils.loadAnimation(this, R.anim.a);
        View rootView = this.findViewById(R.id.r);
        Context context = this.getApplicationContext();
        WallpaperManager wm = WallpaperManager.getInstance(context);
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        android.view.Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        // Each bitmap side is divided by this: a 1080x1920 wallpaper becomes 135x240, so the blur
        // works on 1/64 of the pixels.
        int shrinkfactor = 8;

        // Background: a shrunk, darkened and blurred copy of the wallpaper
        wallpaper:
        {
            // Leaving the labeled block early skips the background and forgetLoadedWallpaper, but
            // the listener setup after the block still runs.
            Drawable wallpaperDrawable;
            try {
                wallpaperDrawable = wm.getDrawable();
                if (wallpaperDrawable == null) {
                    break wallpaper;
                }
            } catch (Exception e) {
                break wallpaper;
            }

            try {
                Bitmap bitmapOrig = ((BitmapDrawable) wallpaperDrawable).getBitmap();
                float scaledWidth = (float) bitmapOrig.getWidth() / (float) shrinkfactor;
                float scaledHeight = (float) bitmapOrig.getHeight() / (float) shrinkfactor;
                Bitmap scaledBitmap = Bitmap.createBitmap((int) scaledWidth, (int) scaledHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(scaledBitmap);
                // The offset is the root view's left and top divided by shrinkfactor, applied
                // before the scale down.
                canvas.translate(-(float) rootView.getLeft() / (float) shrinkfactor, -(float) rootView.getTop() / (float) shrinkfactor);
                canvas.scale(1.0F / (float) shrinkfactor, 1.0F / (float) shrinkfactor);
                Paint paint = new Paint();
                paint.setFlags(2);
                canvas.drawBitmap(bitmapOrig, 0.0F, 0.0F, paint);
                // A fixed color is drawn over the shrunk copy before StackBlur runs.
                canvas.drawColor(855638016);
                Bitmap bluredBitmap = StackBlur.blur(scaledBitmap);
                // setBackground exists from API 16; older versions use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    rootView.setBackground(new BitmapDrawable(context.getResources(), bluredBitmap));
                } else {
                    rootView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bluredBitmap));
                }
            } catch (Exception e) {
                // Any failure, such as a wallpaper drawable that is not a BitmapDrawable, sets the
                // unblurred drawable and then replaces it with solid black.
                rootView.setBackgroundDrawable(wallpaperDrawable);
                rootView.setBackgroundColor(Color.parseColor("#ff000000"));
            }

            try {
                // Lets the wallpaper manager drop its cached copy; a failure here is ignored.
                wm.forgetLoadedWallpaper();
            } catch (Exception ignored) {

            }
        }
        this.contentLayout.setOnClickListener(new ContentClickListener(this));
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        this.cityPanel.setOnClickListener(new CityPanelClickListener(this));
        this.retryLayout.setOnClickListener(new RefreshClickListener(this));
        this.refreshIcon.setOnClickListener(new RefreshClickListener2(this));
        // Shows the saved fetch time until a new result updates it.
        this.updatedText.setText(" Updated in " + TimeUtils.format("HH:mm a", loadTimeStamp(this.prefs)));
        // Registered for connectivity changes and unregistered in onDestroy.
        this.connectivityReceiver = new ConnectivityReceiver(this, (byte) 0);
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(this.connectivityReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Each listener still reachable gets onCityChosen(null) as the activity goes away.
        if (listeners != null && listeners.size() > 0) {
            for (int i = 0; i < listeners.size(); ++i) {
                WeakReference<CityCallback> listener = listeners.get(i);
                if (listener != null && listener.get() != null) {
                    listener.get().onCityChosen(null);
                }
            }
        }

        if (this.connectivityReceiver != null) {
            this.unregisterReceiver(this.connectivityReceiver);
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            // For key code 4 the open search view closes first, then the panel, each consuming the
            // key by returning true.
            case 4:
                if (this.searchPanel.isSearchShown()) {
                    this.searchPanel.hideSearch();
                    break;
                }
                if (this.searchPanel.isShown()) {
                    this.searchPanel.hide();
                    break;
                }
                // Nothing to close: let the system handle the back key
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replays the saved forecast JSON with the saved timestamp through CityWeatherTask,
        // without a network request; skipped while no place is known.
        if (this.currentWeather != null) {
            (new CityWeatherTask(this, this.currentWeather, loadTimeStamp(this.prefs))).execute(new String[]{loadForecast(this.prefs)});
        }

    }
}
