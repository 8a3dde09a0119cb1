/*
 * A Runnable that calls CleanupManager.cleanup with its stored Launcher when run; it keeps no
 * other state.
 */
package com.s8.launcher;

import com.s8.cleanupwidget.CleanupManager;

final class Launcher$45 implements Runnable {
   final Launcher launcher;

   Launcher$45(Launcher launcher) {
      this.launcher = launcher;
   }

   @Override
   public final void run() {
      Launcher launcher = this.launcher;
      CleanupManager.cleanup(launcher);
   }
}
