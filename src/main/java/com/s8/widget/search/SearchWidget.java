package com.s8.widget.search;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.example.search.view.RippleView;
import com.galaxys9.launcher.R;
import com.s8.launcher.ItemInfo;
import com.s8.launcher.LauncherKKWidgetHostView;
import com.s8.launcher.setting.data.SettingData;

/**
 * The search widget of the desktop (appWidgetId 8081): a search box that opens a web search, and a button that opens
 * the app drawer, drawn in the style that the style picker (SelectSearchStyleActivity) chose for this widget. The
 * picker's action_create_search_widget_view broadcast makes it draw itself anew (PostRunnableReceiver).
 */
public class SearchWidget extends LauncherKKWidgetHostView {
    /** The style picker's broadcast: the chosen style, an index of STYLE_LAYOUTS. */
    public static final String EXTRA_STYLE = "extra_style";
    /** The broadcast that places a new search widget: whether the style picker was shown for it. */
    public static final String EXTRA_SHOW_WIDGET_VIEW = "extra_show_widget_view";
    /** The layouts of the styles: the first one's box ripples before the search opens. */
    static final int[] STYLE_LAYOUTS = {R.layout.search_widget_style_first, R.layout.search_widget_style_second};

    /** The screen that the widget is on. */
    final Context host;
    final Handler handler = new Handler();
    final Runnable updateRunnable = new UpdateRunnable(this);
    private final BroadcastReceiver styleReceiver = new PostRunnableReceiver(this);

    public SearchWidget(Context context) {
        super(context);
        host = context;
    }

    /** Opens the web search. */
    public static void startSearch(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_WEB_SEARCH).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerReceiver(styleReceiver, new IntentFilter("action_create_search_widget_view"));
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(styleReceiver);
        super.onDetachedFromWindow();
    }

    /** Draws the widget in the style kept for it (by its item's id). */
    void refresh() {
        int style = SettingData.getSearchWidgetStyle(getContext(), ((ItemInfo) getTag()).id);
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(STYLE_LAYOUTS[style], this);
        View box = findViewById(R.id.search_widget_box);
        if (box instanceof RippleView) {
            ((RippleView) box).a(new HapticRippleListener(this, host));
        } else {
            box.setOnClickListener(new HapticClickListener(this));
        }
        findViewById(R.id.search_widget_apps).setOnClickListener(new ShowAppsClickListener(this));
    }

    /** A tap on the box: the web search, from the widget's screen. */
    void openSearch() {
        startSearch(host);
    }
}
