/*
 * A settings screen that lists clock themes in a grid over the wallpaper and records the one the
 * user taps. onCreate reads the start extras and sets the initial key to match. It also prepares
 * the inflaters and the theme package context. The first window focus change starts
 * LoadThemesTask, which fills themes and installs a ClockThemeAdapter. A tap posts a
 * ThemeItemClickRunnable through the handler, and that runnable keeps selectedIndex and the stored
 * key in step. When focus is lost and the stored key has changed, the screen sends an update
 * broadcast.
 */
package com.s8.widget.clock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.report.log.ActionLogger;
import com.galaxys9.launcher.R;
import com.s8.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.List;

public class ClockSettingActivity extends Activity implements
		AdapterView.OnItemClickListener {

	/**
	 * Intent extra keys shared by start and onCreate; the drop flag is also forwarded in the
	 * update broadcast.
	 */
	private static final String EXTRA_IS_DROP_WIDGET = "extra_is_drop_widget";
	private static final String EXTRA_START_TYPE = "extra_start_type";
	GridView gridView;
	private int startType;
	private boolean isDropWidget;

	/**
	 * Callers supply the start type; onCreate falls back to 102 when the extra is absent and false
	 * when the drop flag is absent.
	 */
	public static void start(Context context, int startType,
			boolean isDropWidget) {
		Intent intent = new Intent(context, ClockSettingActivity.class);
		intent.putExtra(EXTRA_START_TYPE, startType);
		intent.putExtra(EXTRA_IS_DROP_WIDGET, isDropWidget);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clock_theme_list_view);
		startType = getIntent().getIntExtra(EXTRA_START_TYPE, 102);
		isDropWidget = getIntent().getBooleanExtra(EXTRA_IS_DROP_WIDGET, false);
		progressBar = (ProgressBar) findViewById(R.id.kk_clock_progressbar);
		progressBar.setVisibility(View.VISIBLE);

		gridView = (GridView) findViewById(R.id.kk_clock_grid_view);
		// setBackground exists from API 16; older releases only have setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16) {
			gridView.setBackground(getWallpaper());
		} else {
			gridView.setBackgroundDrawable(getWallpaper());
		}
		gridView.setOnItemClickListener(this);

		// The handler is created on the main thread, so posted item clicks run there.
		handler = new ClockSettingHandler(this);
		themes = new ArrayList<ClockThemeItem>();
		// 101 starts with an empty key, so no theme matches and selectedIndex stays -1. 102
		// preselects the stored key. Any other value leaves currentThemeKey null.
		switch (startType) {
		case 101:
			currentThemeKey = "";
			break;
		case 102:
			currentThemeKey = SettingData.getWidgetClockThemeKey(this);
			break;
		}
		defaultInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// If the theme package is absent, themeContext and themeInflater stay null, and
		// LoadThemesTask then adds no package themes.
		try {
			themeContext = createPackageContext(
					"com.s8.kkwidget.kkclockwidgettheme",
					Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (themeContext != null) {
			themeInflater = (LayoutInflater) themeContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		themesLoaded = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling these lets a LoadThemesTask that finishes after destruction see a null
		// progressBar or defaultInflater and return without touching views.
		defaultInflater = null;
		themeInflater = null;
		themeContext = null;
		progressBar = null;
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
	}

	private Handler handler;

	List<ClockThemeItem> themes;
	String currentThemeKey;
	ClockThemeAdapter adapter;
	Context themeContext;
	LayoutInflater defaultInflater;
	LayoutInflater themeInflater;
	ProgressBar progressBar;

	/**
	 * The index is read before adding, so it equals the new item's position; for example, a
	 * selected third add sets selectedIndex to 2. If several are selected, the last one wins.
	 */
	final void addTheme(int layoutId, String key, boolean selected,
			boolean usesThemeInflater) {
		if (selected) {
			selectedIndex = themes.size();
		}
		themes.add(new ClockThemeItem(layoutId, key, selected,
				usesThemeInflater));
	}

	/**
	 * -1 means no theme is selected; otherwise it is the position of the selected item in themes.
	 */
	int selectedIndex = -1;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click is deferred 50 ms onto the handler's queue rather than applied inside the grid
		// callback.
		handler.postDelayed(new ThemeItemClickRunnable(
				ClockSettingActivity.this, position), 50);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActionLogger.logPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActionLogger.logResume(this);
	}

	/**
	 * While true, the next focus change starts a load; onCreate sets it and the first load clears
	 * it, so each instance loads once.
	 */
	private boolean themesLoaded = true;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The task runs on the shared thread pool, and its result is applied in onPostExecute on
		// the main thread.
		if (themesLoaded) {
			new LoadThemesTask(this).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, (Integer) null);
			themesLoaded = false;
		}
		// Once focus is lost with a theme other than the one this screen opened with, let the clocks refresh
		if (!hasFocus
				&& !TextUtils.equals(currentThemeKey,
						SettingData.getWidgetClockThemeKey(this))) {
			// For 101 the broadcast is sent only once a theme was picked here and carries the drop
			// flag; other start types always send it without extras.
			switch (startType) {
			case 101:
				if (selectedIndex != -1) {
					Intent intent = new Intent("action_clock_view_update");
					intent.putExtra(EXTRA_IS_DROP_WIDGET, isDropWidget);
					sendBroadcast(intent);
				}
				break;
			default:
				sendBroadcast(new Intent("action_clock_view_update"));
				break;
			}
		}
		super.onWindowFocusChanged(hasFocus);
	}

}
