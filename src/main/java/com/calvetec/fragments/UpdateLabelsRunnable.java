/*
 * Refreshes AppState's two labels from its static size totals. totalText shows the formatted sum
 * of the cache, data, apk, temp and log sizes. remainingText shows selectedSize, elapsedTime when
 * nothing is selected, or selectedCount once isCleaned is set.
 */
package com.calvetec.fragments;

import android.widget.TextView;

import com.calvetec.battery.R;

final class UpdateLabelsRunnable implements Runnable {
    final AppState owner;

    UpdateLabelsRunnable(AppState state) {
        this.owner = state;
    }

    public final void run() {
        // Fragment.getResources throws when the fragment is not attached, so a run arriving after
        // detach does nothing.
        if (this.owner.isAdded()) {
            TextView totalText = this.owner.totalText;
            String totalFormat = this.owner.getResources().getString(R.string.w);
            totalText.setText(String.format(totalFormat, new Object[]{owner.timeFormatter.format(AppState.cacheSize + AppState.dataSize + AppState.apkSize + AppState.tempSize + AppState.logSize)}));
            if (!this.owner.isCleaned) {
                if (AppState.selectedSize != 0) {
                    TextView remainingText = this.owner.remainingText;
                    String selectedFormat = this.owner.getResources().getString(R.string.ad);
                    remainingText.setText(String.format(selectedFormat, new Object[]{owner.timeFormatter.format(AppState.selectedSize)}));
                } else {
                    TextView remainingText = this.owner.remainingText;
                    String elapsedFormat = this.owner.getResources().getString(R.string.x);
                    remainingText.setText(String.format(elapsedFormat, new Object[]{owner.timeFormatter.format(this.owner.elapsedTime)}));
                }
            }
            else {
                // After cleaning, the count is passed to the format as is, not through
                // timeFormatter.
                this.owner.remainingText.setText(String.format(this.owner.getResources().getString(R.string.y), new Object[]{AppState.selectedCount}));
            }
        }
    }
}
