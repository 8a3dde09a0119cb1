/*
 * A touch listener that adds a scale animation to the add, wallpaper, widget, settings and kk
 * settings buttons. When dock vibration is enabled, it also gives haptic feedback on touch down.
 * It returns false, so the touch is not consumed and the view's own click handling still runs.
 */
package com.s8.launcher;

import android.view.MotionEvent;
import android.view.View;

import com.s8.launcher.setting.data.SettingData;

final class Launcher$42 implements View.OnTouchListener {
   final Launcher launcher;

   Launcher$42(Launcher launcher) {
      this.launcher = launcher;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      if(view.getId() == com.galaxys9.launcher.R.id.add_button
            || view.getId() == com.galaxys9.launcher.R.id.wallpaper_button
            || view.getId() == com.galaxys9.launcher.R.id.widget_button
            || view.getId() == com.galaxys9.launcher.R.id.settings_button
            || view.getId() == com.galaxys9.launcher.R.id.kk_settings_button) {
         Launcher.onclickScaleAnimation(launcher, view, event);
      }

      // Vibrate on touch down when dock vibration is enabled.
      if((event.getAction() & 255) == 0 && SettingData.getDockEnableVibration(launcher)) {
         view.performHapticFeedback(1);
      }

      return false;
   }
}
