package com.s8.launcher;

import android.graphics.Point;

import com.galaxys9.launcher.R;

import java.util.ArrayList;

/**
 * The app's own widgets (itemType 5, the appWidgetId says which one): 8083 weather, 8081 search, 8087 photo frame,
 * 8089 switches, 8090 analog clock, 8091 free style, 8092 boost, 8093 clock with weather; and the edit mode's
 * entries that open a picker instead (-1000 system widgets, -1001 system shortcuts, -1002 the launcher's actions).
 */
public final class LauncherKKWidgetHost {
    /** The least span of a widget that takes any size. */
    public static final Point MINSPAN_WIDGET = new Point(1, 1);
    /** The switches and the digital clock keep a whole row. */
    public static final Point MINSPAN_SWITCH_WIDGET = new Point(4, 1);
    public static final Point MINSPAN_DIGITAL_CLOCK_WIDGET = new Point(4, 1);

    /** Each widget's id, name and preview image. */
    private static final int[][] WIDGETS = {
            {-1000, R.string.edit_mode_system_widgets, R.drawable.widget_preview_system_widgets},
            {-1001, R.string.edit_mode_system_shortcuts, R.drawable.widget_preview_system_shortcuts},
            {-1002, R.string.edit_mode_launcher_actions, R.drawable.widget_preview_launcher_actions},
            {8081, R.string.kk_widget_search, R.drawable.widget_preview_search},
            {8083, R.string.kk_widget_weather, R.drawable.widget_preview_weather},
            {8087, R.string.kk_widget_frame, R.drawable.widget_preview_frame},
            {8089, R.string.kk_widget_switch, R.drawable.widget_preview_switch},
            {8090, R.string.kk_widget_analog_clock, R.drawable.widget_preview_analog_clock},
            {8091, R.string.kk_widget_free_style, R.drawable.widget_preview_free_style},
            {8092, R.string.kk_widget_boost, R.drawable.widget_preview_boost},
            {8093, R.string.kk_widget_digital_clock, R.drawable.widget_preview_digital_clock}};

    private LauncherKKWidgetHost() {
    }

    /** The widgets this host offers first: the weather and the search bar, a row each. */
    public static ArrayList<LauncherAppWidgetInfo> getKKWidgetInfo() {
        ArrayList<LauncherAppWidgetInfo> widgets = new ArrayList<LauncherAppWidgetInfo>();
        for (int id : new int[] {8083, 8081}) {
            LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(id, 5);
            widget.spanX = 4;
            widget.spanY = 1;
            widget.minSpanX = MINSPAN_SWITCH_WIDGET.x;
            widget.minSpanY = MINSPAN_SWITCH_WIDGET.y;
            widgets.add(widget);
        }
        return widgets;
    }

    /** The entry that opens a picker (-1000, -1001, -1002). */
    public static LauncherAppWidgetInfo getFackAction(int id) {
        return new LauncherAppWidgetInfo(id, 5);
    }

    private static int[] find(LauncherAppWidgetInfo info) {
        for (int[] widget : WIDGETS) {
            if (widget[0] == info.appWidgetId) {
                return widget;
            }
        }
        throw new IllegalArgumentException("not one of the app's widgets: " + info.appWidgetId);
    }

    /** The widget's preview image, a drawable of this app. */
    public static int getPreviewImage(LauncherAppWidgetInfo info) {
        return find(info)[2];
    }

    /** The widget's name, a string of this app. */
    public static int getTitle(LauncherAppWidgetInfo info) {
        return find(info)[1];
    }
}
