/*
 * Gives a fetch task 15 seconds; if there is no result by then, cancels it and sends message 404
 * to the activity's handler.
 */
package com.weather.widget;

import android.os.Message;

import java.util.concurrent.TimeUnit;

final class FetchTimeoutRunnable
    implements Runnable
{
    final WidgetWeatherActivity activity;
    final WeatherFetchTask task;

    FetchTimeoutRunnable(WidgetWeatherActivity weatherActivity, WeatherFetchTask fetchTask)
    {
        super();
        activity = weatherActivity;
        task = fetchTask;
    }

    public final void run()
    {
        try
        {
            // Blocks for up to 15 s, so run it off the main thread. A cancelled or failed task
            // also lands in the catch, not only a timeout.
            task.get(15000L, TimeUnit.MILLISECONDS);
        }
        catch (Exception e)
        {
            // Give up on the task and report the timeout to the activity
            task.cancel(true);
            Message message = Message.obtain();
            message.what = 404;
            activity.handler.sendMessage(message);
        }
    }
}
