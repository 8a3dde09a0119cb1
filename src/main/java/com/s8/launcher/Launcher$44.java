/*
 * Launches the captured intent once an animation finishes, using a custom exit animation on API 16
 * and above. If the system Settings component throws a SecurityException, the launch is retried
 * with the generic settings action; that retry is skipped when Launcher.isAppLock returns true. If
 * the launch still fails, the drag layer's circle radius is reset to 0 and an activity-not-found
 * toast is shown.
 */
package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

final class Launcher$44 extends AnimatorListenerAdapter {
   final Launcher launcher;
   final Intent intent;

   Launcher$44(Launcher launcher, Intent intent) {
      this.launcher = launcher;
      this.intent = intent;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      // started is 1 for success and 0 for failure. Every failure path sets it to 0, and only a
      // successful fallback launch sets it back to 1.
      int started = 1;
      super.onAnimationEnd(animator);

      try {
         // ActivityOptions requires API 16, so older versions start the activity without options.
         if(Build.VERSION.SDK_INT >= 16) {
            launcher.startActivity(intent, ActivityOptions.makeCustomAnimation(launcher.getApplicationContext(), 0, com.galaxys9.launcher.R.anim.app_open_exit).toBundle());
         } else {
            launcher.startActivity(intent);
         }
      } catch (SecurityException e) {
         started = 0;
         // Fall back to the generic settings action when the settings activity itself is protected.
         if(intent.getComponent() != null && TextUtils.equals(intent.getComponent().flattenToString(), "com.android.settings/com.android.settings.Settings")) {
            Intent settingsIntent = new Intent("android.settings.SETTINGS");
            settingsIntent.setFlags(270532608);
            if(!Launcher.isAppLock(launcher, settingsIntent.getComponent())) {
               try {
                  if(Build.VERSION.SDK_INT >= 16) {
                     launcher.startActivity(settingsIntent, ActivityOptions.makeCustomAnimation(launcher.getApplicationContext(), 0, com.galaxys9.launcher.R.anim.app_open_exit).toBundle());
                  } else {
                     launcher.startActivity(settingsIntent);
                  }
                  started = 1;
               } catch (Exception ex) {
                  started = 0;
               }
            }
         }
      } catch (ActivityNotFoundException | NullPointerException e) {
         started = 0;
      }

      if(started == 0) {
         if(launcher.mDragLayer != null) {
            launcher.mDragLayer.setCircleRadius(0);
         }

         Toast.makeText(launcher, com.galaxys9.launcher.R.string.activity_not_found, Toast.LENGTH_SHORT).show();
      }

   }
}
