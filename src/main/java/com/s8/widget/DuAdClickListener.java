package com.s8.widget;

import android.view.View;

/** A click on the DU ad: the ad opens its page, and the dialog closes. */
final class DuAdClickListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    DuAdClickListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
