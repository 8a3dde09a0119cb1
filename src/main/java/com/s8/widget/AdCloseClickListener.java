package com.s8.widget;

import android.view.View;

/** The close button over a shown ad: closes the dialog. */
final class AdCloseClickListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    AdCloseClickListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
