package com.weather.widget;

import android.view.View;

/** A tap on the weather outside the city panel closes the panel, as a tap outside a pop-up does. */
final class ContentClickListener implements View.OnClickListener {
    final WidgetWeatherActivity activity;

    ContentClickListener(WidgetWeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.searchPanel.isShown()) {
            activity.searchPanel.hide();
        }
    }
}
