/*
 * Drives the city panel and its search panel: the temperature unit checkbox, typed city search,
 * picking a result, and locating the device. Typed text and the search action both go through
 * searchCity, which cancels any running fetch before starting one tagged 104. A location fix
 * starts a fetch tagged 101. Both replies come back to onResult, which either fills cities for the
 * adapter or stores the place and asks the activity for a forecast. Locating runs under a
 * ten-second Timer whose task posts to handler, and each exit path calls stopLocating to cancel
 * that timer and the spinner.
 */
package com.weather.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

final class CityPickerController
    implements TextWatcher, android.view.View.OnClickListener, android.widget.CompoundButton.OnCheckedChangeListener, android.widget.TextView.OnEditorActionListener, WeatherCallback, LocationCallback
{
    private CheckBox celsiusBox;
    private TextView cityView;
    private View panelCloseButton;
    private LinearLayout panel;
    private View cancelButton;
    private View clearButton;
    private View locatingIndicator;
    private LinearLayout locateButton;
    private LinearLayout openSearchButton;
    private LinearLayout searchPanel;
    private CityListAdapter resultAdapter;
    private EditText searchInput;
    private ListView resultList;
    private ProgressBar progressBar;
    private WeatherFetchTask searchTask;
    private LocationHelper locator;
    /**
     * Checkbox state captured in show2; hide compares it with the box to decide whether to reload
     * the forecast.
     */
    private boolean celsius;
    private Timer locationTimer;
    /**
     * Set when the last search failed and cities holds only an error row, which onClick then
     * refuses to select.
     */
    private boolean searchFailed;
    private Context context;
	final WidgetWeatherActivity activity;
	/**
	 * Main-looper handler; any message it receives, such as the one LocationTimerTask posts, stops
	 * locating and shows a toast.
	 */
	Handler handler;
    /**
     * Shared with CityListAdapter, which makes it non-null in its constructor; onResult may
     * replace the whole list.
     */
    List<Place> cities;

    public CityPickerController(WidgetWeatherActivity weatherActivity, Context hostContext)
    {
        activity = weatherActivity;
		celsius = true;
        context = hostContext;
        panel = (LinearLayout)weatherActivity.findViewById(R.id.panel);
        panelCloseButton = panel.findViewById(R.id.close_panel);
        panelCloseButton.setOnClickListener(this);
        celsiusBox = (CheckBox)panel.findViewById(R.id.celsius);
        celsiusBox.setOnCheckedChangeListener(this);
        cityView = (TextView)panel.findViewById(R.id.et_city);
        openSearchButton = (LinearLayout)panel.findViewById(R.id.open_search_panel);
        openSearchButton.setOnClickListener(this);
        searchPanel = (LinearLayout)weatherActivity.findViewById(R.id.search_panel);
        cancelButton = searchPanel.findViewById(R.id.cancel_search);
        cancelButton.setOnClickListener(this);
        searchInput = (EditText)searchPanel.findViewById(R.id.et_search);
        searchInput.setTypeface(Typeface.createFromAsset(hostContext.getAssets(), "fonts/HelveticaNeueLTPro-Th.otf"));
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(this);
        clearButton = searchPanel.findViewById(R.id.clear_search);
        clearButton.setOnClickListener(this);
        resultList = (ListView)searchPanel.findViewById(R.id.search_results);
        // The adapter has to be created here, because its constructor is what creates the empty
        // cities list that clearSearch needs.
        resultAdapter = new CityListAdapter(this);
        resultList.setAdapter(resultAdapter);
        locateButton = (LinearLayout)weatherActivity.findViewById(R.id.auto);
        locateButton.setOnClickListener(this);
        locatingIndicator = weatherActivity.findViewById(R.id.locating);
        // Bound to the main looper, so the timeout message sent from the Timer thread is handled
        // on the UI thread.
        handler = new LocationTimeoutHandler(this, Looper.getMainLooper(), weatherActivity);
    }

    /**
     * Cancels any earlier search before starting a new one tagged 104, so an older query stops
     * once a newer one begins. XOR with true negates isCancelled, so the interrupt flag is true
     * only when the old task is not cancelled yet.
     */
    private void searchCity(String url)
    {
        if (searchTask != null)
            searchTask.cancel(searchTask.isCancelled() ^ true);
        searchTask = new WeatherFetchTask();
        searchTask.setListener(this);
        searchTask.setRequestCode(104);
        searchTask.execute(new String[] {
            url
        });
    }

    /**
     * Cancels the timeout so its message never fires and stops the spinner; repeat calls add
     * nothing, since Timer.cancel ignores later calls.
     */
    final void stopLocating()
    {
        if (locationTimer != null)
            locationTimer.cancel();
        if (locatingIndicator != null)
            locatingIndicator.clearAnimation();
    }

    /**
     * Looks up the progress bar on first use; until then hideProgress does nothing.
     */
    private void showProgress()
    {
        if (progressBar == null)
            progressBar = (ProgressBar)activity.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress()
    {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    private void clearSearch()
    {
        // setText(null) leaves empty text, so the onTextChanged call this triggers sees length
        // zero and starts no new search.
        searchInput.setText(null);
        cities.clear();
        resultAdapter.notifyDataSetChanged();
        if (searchTask != null)
            searchTask.cancel(searchTask.isCancelled() ^ true);
        hideProgress();
    }

    public final void onLocationFailed()
    {
        // runOnUiThread moves the UI work to the main thread, whichever thread reports the
        // failure.
        activity.runOnUiThread(new LocationFailureRunnable(this));
    }

    public final void onLocationReceived(BDLocation location)
    {
        // Cancels the timeout first so the timeout handler does not also fire after a fix has
        // arrived.
        if (locationTimer != null)
        {
            locationTimer.cancel();
            locationTimer.purge();
        }
        activity.runOnUiThread(new LocationSuccessRunnable(this));
        String url = YahooWeatherApi.buildPlacesQueryUrl(location);
        WeatherFetchTask lookupTask = new WeatherFetchTask();
        lookupTask.setListener(this);
        lookupTask.setRequestCode(101);
        lookupTask.execute(new String[] {
            url
        });
    }

    public final void onError(Exception exception)
    {
        hideProgress();
        Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public final void setCityText(String name)
    {
        cityView.setText(name);
    }

    /**
     * Dispatches on the request code set when the task started; any other code is ignored.
     */
    public final void onResult(String reply, int i)
    {
        switch (i)
        {
        case 101: // place lookup for the located position
            try
            {
			locatingIndicator.clearAnimation();
                // The located place becomes the current city and its forecast is requested. A
                // parse failure goes to onError, which hides progress and toasts the message.
                activity.currentWeather = YahooWeatherApi.parsePlace(reply);
                WidgetWeatherActivity.requestForecast(activity, activity.currentWeather, activity);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                onError(e);
            }
            return;

        case 104: // city search results
            try
            {
                // Replacing the list is enough, because the adapter reads cities on every call.
                cities = YahooWeatherApi.parsePlacesXml(reply);
                searchFailed = false;
                Log.e("weather", cities.toString());
            }
            catch (Exception e)
            {
                searchFailed = true;
                cities = new ArrayList<>(1);
                // On failure the list shows one placeholder row named by the exception message,
                // and searchFailed keeps it from being chosen.
                Place place = new Place();
                place.setName(e.getMessage());
                cities.add(place);
                Log.e("weather", (new StringBuilder()).append(e.getMessage()).append(">>>>>").toString());
            }
            hideProgress();
            resultAdapter.notifyDataSetChanged();
            break;
        }
    }

    public final void setCelsiusChecked(boolean flag)
    {
        celsiusBox.setChecked(flag);
    }

    public final void afterTextChanged(Editable editable)
    {
    }

    public final Context getContext()
    {
        return context;
    }

    public final void beforeTextChanged(CharSequence text, int i, int j, int k)
    {
    }

    /**
     * Shows the panel and syncs the checkbox with the activity's unit; if that changes the box,
     * onCheckedChanged writes the same unit back. celsius keeps this state for hide to compare
     * against.
     */
    public final void show2()
    {
        panel.setVisibility(View.VISIBLE);
        celsius = activity.unit.equals("C");
        celsiusBox.setChecked(celsius);
    }

    public final void hide()
    {
        panel.setVisibility(View.GONE);
        stopLocating();
        // Reloads the stored forecast on a background thread only when the unit was toggled while
        // the panel was open and there are saved prefs and a current city. The result reaches the
        // activity as message 105.
        if (celsius != celsiusBox.isChecked() && activity.prefs != null && activity.currentWeather != null)
            (new Thread(new LocationFetchRunnable(this))).start();
    }

    public final boolean isShown()
    {
        return panel.getVisibility() == View.VISIBLE;
    }

    public final void hideSearch()
    {
        searchPanel.setVisibility(View.GONE);
        hideProgress();
        if (searchTask != null)
            searchTask.cancel(searchTask.isCancelled() ^ true);
        clearSearch();
        ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(searchPanel.getWindowToken(), 0);
    }

    public final boolean isSearchShown()
    {
        return searchPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Records the unit in both the activity field and its preferences editor: checked means C,
     * unchecked means F.
     */
    public final void onCheckedChanged(CompoundButton buttonView, boolean flag)
    {
        if (flag)
        {
            activity.editor.putString("unit", "C");
            activity.unit = "C";
        } else
        {
            activity.editor.putString("unit", "F");
            activity.unit = "F";
        }
    }

    /**
     * Routes clicks by view id, covering every button this class listens to plus each result row's
     * text view.
     */
    public final void onClick(View view)
    {
        int i = view.getId();
       if(i == R.id.close_panel)
       {
        	hide();	
       }else if(i == R.id.open_search_panel)
       {
        	searchPanel.setVisibility(View.VISIBLE);
            stopLocating();
       }else if (i == R.id.cancel_search)
        {
            hideSearch();
        }else if(i == R.id.clear_search)
        {
        	clearSearch();
        }else if (i == R.id.tv_city){
        		// After a failed search the only row is the error placeholder, so taps are ignored
        		// until a search succeeds.
        		if (searchFailed)
        			return;
        		// The tag was set to the row's Place in CityListAdapter.getView. Both panels close
        		// before loading starts and the forecast is requested.
        		activity.currentWeather = (Place)view.getTag();
                setCityText(activity.currentWeather.getName());
                hideSearch();
                hide();
                activity.showLoading();
                WidgetWeatherActivity.requestForecast(activity, activity.currentWeather, activity);
        }else if (i == R.id.auto){
     
                // From API 23 both fine and coarse location must be granted at runtime; if either
                // is missing, both are requested with code 123 and this click ends without
                // locating.
                if (Build.VERSION.SDK_INT >= 23)
                {
                    boolean flag = false;
                    boolean flag1;
                    boolean flag2;
                    // A result of 0 means the permission is granted.
                    if (activity.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0)
                        flag1 = true;
                    else
                        flag1 = false;
                    if (activity.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0)
                        flag2 = true;
                    else
                        flag2 = false;
                    if (flag1 && flag2)
                        flag = true;
                    if (!flag)
                    {
                        activity.requestPermissions(new String[] {
                            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"
                        }, 123);
                        return;
                    }
                }
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.baidu_loading_anim);
                locatingIndicator.startAnimation(animation);
                // The listener is attached right after start; the timer below posts to handler,
                // which stops locating and shows a toast if no fix has come first.
                locator = LocationHelper.getInstance(context);
                locator.start();
                locator.setListener(this);
                // Give up on locating after ten seconds
                if (locationTimer != null)
                    locationTimer.cancel();
                locationTimer = new Timer();
                locationTimer.schedule(new LocationTimerTask(this), 10000L);
         
        }
    }

    /**
     * Returning false leaves the editor's default handling of the action in place.
     */
    public final boolean onEditorAction(TextView textView, int i, KeyEvent event)
    {
        switch (i)
        {
        default:
            break;

        case 3: // IME search action
            showProgress();
            searchCity(YahooWeatherApi.buildGeoSearchUrl(textView.getText().toString()));
            break;
        }
        return false;
    }

    /**
     * Searches on every edit once the text is at least two characters long. Typing "Rome" searches
     * at "Ro", "Rom" and "Rome", and each call cancels the previous fetch in searchCity.
     */
    public final void onTextChanged(CharSequence text, int i, int j, int k)
    {
        if (text.length() > 1)
        {
            showProgress();
            searchCity(YahooWeatherApi.buildGeoSearchUrl(text.toString()));
        }
    }

}
