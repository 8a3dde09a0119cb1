package com.s8.widget.search;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;

import com.galaxys9.launcher.R;
import com.s8.launcher.setting.data.SettingData;

/**
 * The search widget's style picker, started with the widget's id (its item's id) in EXTRA_APPWIDGET_ID. A tap on a
 * style's tile keeps that style for the widget, tells the widgets by the action_create_search_widget_view broadcast
 * and closes (StyleSelectClickListener).
 */
public class SelectSearchStyleActivity extends Activity {
    /** The tiles of the styles, in the order of SearchWidget.STYLE_LAYOUTS. */
    private static final int[] STYLE_TILES = {R.id.search_style_first, R.id.search_style_second};

    int appWidgetId;
    /** The style picked last, an index of SearchWidget.STYLE_LAYOUTS. */
    int selectedStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_search_style);
        appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        selectedStyle = SettingData.getSearchWidgetStyle(this, appWidgetId);
        for (int tile : STYLE_TILES) {
            findViewById(tile).setOnClickListener(new StyleSelectClickListener(this));
        }
    }

    /** Keeps the style of the tile with that view id for the widget. */
    static void applyStyle(SelectSearchStyleActivity activity, int appWidgetId, int viewId) {
        for (int style = 0; style < STYLE_TILES.length; style++) {
            if (STYLE_TILES[style] == viewId) {
                activity.selectedStyle = style;
            }
        }
        SettingData.setSearchWidgetStyle(activity, appWidgetId, activity.selectedStyle);
    }
}
