/*
 * Runs AppState.refreshStats for its owner and prints any exception instead of letting it escape
 * run().
 */
package com.calvetec.fragments;

final class RefreshRunnable implements Runnable {
    final AppState owner;

    RefreshRunnable(AppState state) {
        this.owner = state;
    }

    public final void run() {
        try {
            AppState.refreshStats(this.owner);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
