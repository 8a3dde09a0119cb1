package com.s8.launcher;

import com.s8.cleanupwidget.CleanupManager;

final class Launcher$45 implements Runnable {
   final Launcher this$0;

   Launcher$45(Launcher launcher) {
      this$0 = launcher;
   }

   @Override
   public final void run() {
      Launcher launcher = this$0;
      CleanupManager.cleanup(launcher);
   }
}
