package com.s8.launcher;

import android.content.Intent;

final class Launcher$41 implements Runnable {
   final Launcher this$0;
   final Intent val$intent;

   Launcher$41(Launcher launcher, Intent intent) {
      this$0 = launcher;
      val$intent = intent;
   }

   @Override
   public final void run() {
      this$0.mainActionEvent(val$intent);
   }
}
