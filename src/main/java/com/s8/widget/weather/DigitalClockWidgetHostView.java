/*
 * Hosts a LiuDigtalClock as the child of a launcher widget host view, built in the constructor.
 */
package com.s8.widget.weather;

import android.content.Context;

import com.s8.launcher.LauncherKKWidgetHostView;
import com.weather.widget.LiuDigtalClock;

public final class DigitalClockWidgetHostView extends LauncherKKWidgetHostView {

  LiuDigtalClock digitalClock = null;

  public DigitalClockWidgetHostView(Context context) {
    super(context);
    // Any exception from building or adding the clock is printed and swallowed.
    try {
      digitalClock = new LiuDigtalClock(context);

      addView(digitalClock);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

}
