/*
 * A Runnable that keeps one Launcher and one Intent and, when run, passes that intent to
 * mainActionEvent.
 */
package com.s8.launcher;

import android.content.Intent;

final class Launcher$41 implements Runnable {
   final Launcher launcher;
   final Intent intent;

   Launcher$41(Launcher launcher, Intent intent) {
      this.launcher = launcher;
      this.intent = intent;
   }

   @Override
   public final void run() {
      launcher.mainActionEvent(intent);
   }
}
