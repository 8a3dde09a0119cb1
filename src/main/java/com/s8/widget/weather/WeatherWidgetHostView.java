/*
 * Wraps a new WeatherWidgetView in a launcher widget host view, added as it is constructed.
 */
package com.s8.widget.weather;

import android.content.Context;

import com.s8.launcher.LauncherKKWidgetHostView;
import com.weather.widget.view.WeatherWidgetView;

public final class WeatherWidgetHostView extends LauncherKKWidgetHostView {

  public WeatherWidgetHostView(Context context) {
    super(context);
    addView(new WeatherWidgetView(context));
  }

}
