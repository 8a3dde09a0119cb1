/*
 * Click handler for AppState's clean button, branching on owner.isCleaning. When it is false, a
 * nonzero selectedSize disables the button and starts LoadTask; otherwise a toast is shown. When
 * it is true, scanning stops, the flags are cleared, running scan and calc tasks are cancelled
 * with interruption, and the button is relabelled. If no adapter exists, one is built from the
 * scan results; the adapter is then rewired and refreshed.
 */
package com.calvetec.fragments;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.calvetec.battery.R;

final class ToggleClickListener implements View.OnClickListener {
    final AppState owner;

    ToggleClickListener(AppState state) {
        this.owner = state;
    }

    public final void onClick(View view) {
        if (!this.owner.isCleaning) {
            if (AppState.selectedSize != 0) {
                this.owner.cleanButton.setClickable(false);
                // THREAD_POOL_EXECUTOR lets LoadTask run alongside other AsyncTasks instead of
                // queueing on the default serial executor.
                new LoadTask(this.owner).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                Toast.makeText(this.owner.getActivity(), R.string.Y, Toast.LENGTH_LONG).show();
            }
        }
        else {
            AppState.stopScanning(this.owner);
            this.owner.scanState.stopped = false;
            this.owner.scanTask.running = false;
            if (this.owner.scanTask != null && this.owner.scanTask.asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                this.owner.scanTask.asyncTask.cancel(true);
            }
            if (this.owner.calcTask != null && this.owner.calcTask.getStatus() == AsyncTask.Status.RUNNING) {
                this.owner.calcTask.cancel(true);
            }
            this.owner.cleanButton.setText(this.owner.getResources().getString(R.string.v));
            if (this.owner.adapter == null) {
                this.owner.resultList.clear();
                this.owner.resultList.addAll(this.owner.scanTask.getResults());
                this.owner.buildList();
                AppState.showResults(this.owner);
                this.owner.emptyView.setVisibility(View.GONE);
            }
            this.owner.adapter.setListener(this.owner.toggleCallback);
            this.owner.adapter.notifyDataSetChanged();
        }
    }
}
