/*
 * Ends the loading state: stops the loading animation if there is one, shows the status text and
 * hides the content. It touches views, so it must run on the UI thread.
 */
package com.weather.widget;

import android.view.View;
final class LoadingTimeoutRunnable
    implements Runnable
{
    final WidgetWeatherActivity activity;

    LoadingTimeoutRunnable(WidgetWeatherActivity weatherActivity)
    {
        super();
        activity = weatherActivity;
    }

    public final void run()
    {
        if (activity.loadingAnimation != null)
            activity.loadingAnimation.cancel();
        activity.statusText.setVisibility(View.VISIBLE);
        activity.contentLayout.setVisibility(View.INVISIBLE);
    }
}
