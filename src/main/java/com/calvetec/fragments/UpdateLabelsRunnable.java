package com.calvetec.fragments;

import android.widget.TextView;

import com.calvetec.battery.R;

/**
 * Fills the total and remaining labels from AppState's static size counters.
 */
final class UpdateLabelsRunnable implements Runnable {
    final AppState owner;

    UpdateLabelsRunnable(AppState state) {
        this.owner = state;
    }

    public final void run() {
        // Does nothing while the fragment is detached, since getResources throws
        // IllegalStateException without a host.
        if (this.owner.isAdded()) {
            TextView textView = this.owner.totalText;
            String string = this.owner.getResources().getString(R.string.w);
            // The total is the sum of the five size categories, formatted by timeFormatter.
            textView.setText(String.format(string, new Object[]{owner.timeFormatter.format(AppState.cacheSize + AppState.dataSize + AppState.apkSize + AppState.tempSize + AppState.logSize)}));
            // Before cleaning, shows the selected size, or elapsedTime when nothing is selected.
            // After cleaning, shows selectedCount.
            if (!this.owner.isCleaned) {
                if (AppState.selectedSize != 0) {
                    TextView textView2 = this.owner.remainingText;
                    String string2 = this.owner.getResources().getString(R.string.ad);
                    textView2.setText(String.format(string2, new Object[]{owner.timeFormatter.format(AppState.selectedSize)}));
                } else {
                    TextView textView3 = this.owner.remainingText;
                    String string3 = this.owner.getResources().getString(R.string.x);
                    textView3.setText(String.format(string3, new Object[]{owner.timeFormatter.format(this.owner.elapsedTime)}));
                }
            }
            else {
                this.owner.remainingText.setText(String.format(this.owner.getResources().getString(R.string.y), new Object[]{AppState.selectedCount}));
            }
        }
    }
}
