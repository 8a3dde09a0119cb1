/*
 * Click listener that finishes the given WidgetWeatherActivity, so any view it is attached to
 * closes that screen.
 */
package com.weather.widget;

import android.view.View;

// close button listener
final class CloseClickListener implements View.OnClickListener {
    final WidgetWeatherActivity activity;

    CloseClickListener(WidgetWeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
