/*
 * A Runnable that only calls Launcher.clearStartingApp when run.
 */
package com.s8.launcher;

final class Launcher$43 implements Runnable {
   @Override
   public final void run() {
      Launcher.clearStartingApp();
   }
}
