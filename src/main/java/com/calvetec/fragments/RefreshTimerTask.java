/*
 * Runs on the Timer thread and posts owner.refreshRunnable to owner.handler, moving the refresh
 * onto that handler's thread.
 */
package com.calvetec.fragments;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
    final AppState owner;

    RefreshTimerTask(AppState state) {
        this.owner = state;
    }

    public final void run() {
        this.owner.handler.post(this.owner.refreshRunnable);
    }
}
