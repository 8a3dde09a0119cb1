package com.s8.widget;

import android.view.View;

/** A click on the Facebook ad: the ad opens its page, and the dialog closes. */
final class FacebookAdClickListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    FacebookAdClickListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
