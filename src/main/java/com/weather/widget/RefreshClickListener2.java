/*
 * Refresh-button handler. If weather is already loaded, it requests the forecast for that weather
 * again. Otherwise it shows the loading state and starts a LocationHelper that reports back to the
 * activity. In both cases the refresh icon spins.
 */
package com.weather.widget;

import android.view.View;

// refresh button listener
final class RefreshClickListener2 implements View.OnClickListener {
    final WidgetWeatherActivity activity;

    RefreshClickListener2(WidgetWeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.currentWeather != null) {
            WidgetWeatherActivity.requestForecast(this.activity, this.activity.currentWeather, this.activity);
        } else {
            this.activity.showLoading();
            this.activity.locator = LocationHelper.getInstance(this.activity);
            this.activity.locator.start();
            this.activity.locator.setListener(this.activity);
        }

        // The spin is skipped when the icon view is null.
        if (this.activity.refreshIcon != null) {
            this.activity.refreshIcon.startAnimation(this.activity.spinAnimation);
        }
    }
}
