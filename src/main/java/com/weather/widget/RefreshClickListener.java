/*
 * Retries after an error: hides the error view and, only when the activity has a location, shows
 * the content and starts resolving the place for that location again.
 */
package com.weather.widget;

import android.view.View;

final class RefreshClickListener implements android.view.View.OnClickListener
{
    final WidgetWeatherActivity activity;

    RefreshClickListener(WidgetWeatherActivity weatherActivity)
    {
        super();
        activity = weatherActivity;
    }

    public final void onClick(View view)
    {
        activity.errorView.setVisibility(View.INVISIBLE);
        if (activity.location != null)
        {
            activity.contentLayout.setVisibility(View.VISIBLE);
            String url = YahooWeatherApi.buildPlacesQueryUrl(activity.location);
            activity.resolveWoeid(activity, url);
        }
    }
}
